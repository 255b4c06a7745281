/*
 * Saves an edit. The current text field text becomes the new text of commentId; then the field is
 * cleared and the box goes back to a default DefaultState().
 */
package app.comments2

import androidx.compose.ui.text.input.TextFieldValue

class SaveCommentJob(
    private val viewModel: CommentsViewModel,
    private val commentId: String,
) {
    suspend fun run() {

        // Get updated text
        val commentText = viewModel.uiState.value
            .textFieldValue
            .text

        // Perform edit
        viewModel.repository.editComment(commentText, commentId)

        // Update state
        viewModel.setState { it.copy(textFieldValue = TextFieldValue(), commentBoxState = DefaultState()) }
    }
}

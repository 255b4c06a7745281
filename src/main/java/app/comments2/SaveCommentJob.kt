package app.comments2

import app.comments.presentation.ActionLambda

class SaveCommentJob(
    private val viewModel: CommentsViewModel,
    private val commentId: String,
) {
    /**
     * Text is read from the current state when this runs, so the latest typed text is saved.
     */
    suspend fun run() {

        // Get updated text
        val commentText = (viewModel.stateFlow().value as CommentsState)
            .textFieldValue
            .text

        // Perform edit
        viewModel.repository.editComment(commentText, commentId)

        // Update state
        viewModel.dispatch(ActionLambda(8))
    }
}

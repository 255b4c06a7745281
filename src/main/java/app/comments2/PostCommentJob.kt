/*
 * Posts the text field's comment to this thread, or sends a login sheet effect if the user is not
 * logged in. The comment box state is switched before the post and again after it. The text is
 * cleared only on success, and a toast follows a failure.
 */
package app.comments2

import androidx.compose.ui.text.input.TextFieldValue
import app.navigation2.LoginSheet
import app.login2.LoggedIn
import kotlinx.coroutines.flow.first
import resources.StringResources

class PostCommentJob(private val viewModel: CommentsViewModel) {
    suspend fun run() {
        val loginState = viewModel.navigator.userState.first()
        if (loginState !is LoggedIn) {
            viewModel.sendEffect { Navigate(LoginSheet.INSTANCE) }
            return
        }

        viewModel.setState { it.copy(commentBoxState = DefaultState(false, false, true)) }

        // This snapshot is taken before posting, so on failure it puts back the exact text that
        // was sent.
        val stateFlow = viewModel.uiState.value
        val commentText = stateFlow.textFieldValue.text

        val received = viewModel.repository.postComment(
            comment = commentText,
            wallpaperKey = viewModel.threadId,
        )

        viewModel.setState { it.copy(textFieldValue = if (received) TextFieldValue() else stateFlow.textFieldValue, commentBoxState = DefaultState(true, false, false)) }

        if (!received) {
            viewModel.sendEffect { ShowToast(StringResources.toastMessage) }
        }
    }
}

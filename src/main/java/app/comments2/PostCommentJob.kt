package app.comments2

import app.comments.presentation.ActionLambda
import app.comments.presentation.StateReducer
import app.login2.LoggedIn
import kotlinx.coroutines.flow.first

class PostCommentJob(private val viewModel: CommentsViewModel) {
    suspend fun run() {
        val loginState = viewModel.navigator.loginState.first()
        // Logged-out users get a login dialog, and nothing is posted.
        if (loginState !is LoggedIn) {
            viewModel.sendEffect { ShowLoginDialog }
            return
        }

        viewModel.dispatch(ActionLambda(9))

        val stateFlow = viewModel.stateFlow().value as CommentsState
        val commentText = stateFlow.textFieldValue.text

        val received = viewModel.repository.postComment(
            commentText = commentText,
            threadId = viewModel.threadId,
        )

        // The text field value read before posting is passed along with the result, whether it
        // succeeded or failed.
        viewModel.dispatch(StateReducer(1, stateFlow.textFieldValue, received))

        if (!received) {
            viewModel.sendEffect { ShowPostFailed }
        }
    }
}

package app.comments2

class EditOrDeleteJob(
    private val action: CommentAction,
    private val viewModel: CommentsViewModel,
    private val commentId: String,
) {
    suspend fun run() {
        // Only a DialogResult action is expected here; its id is matched against action names, and
        // an unmatched id does nothing.
        val id = (action as DialogResult).id
        if (id == ReviewAction.DELETE.actionName) {
            viewModel.repository.deleteComment(
                commentId = commentId,
                threadId = viewModel.threadId,
            )
        } else if (id == ReviewAction.DELETE.actionName) {
            viewModel.repository.removeComment(
                commentId = commentId,
                threadId = viewModel.threadId,
            )
        }
    }
}

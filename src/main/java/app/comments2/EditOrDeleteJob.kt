/*
 * Applies a dialog choice to one comment. The result id picks which repository call runs for this
 * thread, and an id that matches neither action does nothing.
 */
package app.comments2

class EditOrDeleteJob(
    private val action: CommentEvent,
    private val viewModel: CommentsViewModel,
    private val commentId: String,
) {
    suspend fun run() {
        // The action must be a DialogResults, or this cast throws.
        val id = (action as DialogResults).id
        if (id == ReviewAction.DELETE.actionName) {
            viewModel.repository.removeComment(
                commentId = commentId,
                wallpaperKey = viewModel.threadId,
            )
        } else if (id == ReviewAction.REPORT.actionName) {
            viewModel.repository.deleteComment(
                commentId = commentId,
                wallpaperKey = viewModel.threadId,
            )
        }
    }
}

/*
 * Handles a long click on a comment. It records the comment's id on the view model, reads the
 * current user id and the thread's cached wallpaper, and decides which review actions the user may
 * take. It returns those actions as items inside a Navigate effect.
 */
package app.comments2

import app.navigation2.Item
import app.navigation2.PostIds
import app.wallpaper.model.WallpaperModel
import kotlinx.coroutines.flow.first

class LoadUserCommentsJob(
    private val viewModel: CommentsViewModel,
    private val action: CommentEvent,
) {
    suspend fun run(): Navigate {

        // Unpack action
        val comment = (action as LongClick).comment

        // Store the comment's id
        viewModel.selectedCommentId = comment.id

        // Get current user id and cached wallpaper
        val userId = viewModel.navigator.getCurrentUserId()
        val wallpaper = viewModel.analytics.createPagingSource(
            listOf(viewModel.threadId)
        )
            .first()
            .firstOrNull() as WallpaperModel

        // Generate actions
        val actions = when {
            // Authorship is checked first, so a user who both wrote the comment and owns the
            // wallpaper gets DELETE and EDIT, not REPORT.
            userId == comment.user.userId -> listOf(
                ReviewAction.DELETE,
                ReviewAction.EDIT,
            )
            userId == wallpaper.user.userId -> listOf(
                ReviewAction.DELETE,
                ReviewAction.REPORT,
            )
            else -> listOf(
                ReviewAction.REPORT,
            )
        }

        // Convert to item
        val items = actions.map {
            // Each item id is the action's actionName, the same value that EditOrDeleteJob
            // compares the dialog result id against.
            Item(
                id = it.actionName,
                text = it.titleRes,
                subText = it.messageRes,
                iconResource = it.icon,
            )
        }

        return Navigate(PostIds(ArrayList(items)))
    }
}

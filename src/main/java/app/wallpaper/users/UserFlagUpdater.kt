/*
 * Toggles the isLiked flag on one comment. If the user is logged out it calls the button callback;
 * otherwise it sends an updated list, stores the flag through the comment repository, and sends a
 * rollback list if that fails.
 */
package app.wallpaper.users

import app.comment.CommentRepository
import app.comments.model.CommentModel
import app.login2.LoggedIn
import app.login2.UserRepository
import kotlinx.coroutines.flow.first

class UserFlagUpdater(
    val scope: UserRepository,
    val settings: CommentRepository
) {
    suspend fun updateUsers(
        comment: CommentModel,
        users: List<CommentModel>,
        buttonCallback: () -> Any?,
        lazyListBuilder: (List<CommentModel>) -> Unit,
    ) {
        val session = scope.userState.first()

        if (session !is LoggedIn) {
            // The callback's return value is ignored; no list is built in this case.
            buttonCallback()
            return
        }

        val oldValue = comment.isLiked
        val newValue = !oldValue

        // Show the new flag at once and restore the old one if the repository reports failure
        val updatedList = users.map { user ->
            if (user.id == comment.id) {
                // Every entry with the same id as the comment gets the flipped value.
                user.copy(isLiked = newValue)
            } else {
                user
            }
        }

        lazyListBuilder(updatedList)

        // A false result sends a list built from the original users that has the old flag.
        val success = settings.setCommentFlag(comment.id, newValue)

        if (!success) {
            val rollbackList = users.map { user ->
                if (user.id == comment.id) {
                    user.copy(isLiked = oldValue)
                } else {
                    user
                }
            }

            lazyListBuilder(rollbackList)
        }
    }
}

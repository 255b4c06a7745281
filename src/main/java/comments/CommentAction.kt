package comments

import app.comments.model.CommentModel
import app.comments2.CommentsViewModel
import app.comments2.LikeClick
import app.comments2.LongClick
import app.comments2.UserClick

/**
 * Callbacks of one comment row (written from its caller, ListItemRenderer): kind 0 likes the
 * comment, kind 1 opens its writer, any other kind opens its options (report among them).
 */
class CommentAction(
    val viewModel: CommentsViewModel,
    val comment: CommentModel,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> viewModel.onEvent(LikeClick(comment))
            1 -> viewModel.onEvent(UserClick(comment.user))
            else -> viewModel.onEvent(LongClick(comment))
        }
    }
}

package follows

import app.user.model.UserModel
import app.follows.FollowClickEvent
import app.follows.FollowsViewModel
import app.follows.UserClickEvent

/**
 * Follow (kind 0) or open (any other kind) callback of one user row of the followers and followings list (written from its
 * caller, ListItemRenderer, on the pattern of app.likes.ActionLauncher).
 */
class FollowsUserAction(
    val viewModel: FollowsViewModel,
    val user: UserModel,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> viewModel.onEvent(FollowClickEvent(user))
            else -> viewModel.onEvent(UserClickEvent(user))
        }
    }
}

package userlist

import app.user.model.UserModel
import app.feature.list.FollowClick
import app.feature.list.ListViewModel
import app.feature.list.UserClick

/**
 * Follow (kind 0) or open (any other kind) callback of one user row of the user search list (written from its
 * caller, ListItemRenderer, on the pattern of app.likes.ActionLauncher).
 */
class ListUserAction(
    val viewModel: ListViewModel,
    val user: UserModel,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> viewModel.onEvent(FollowClick(user))
            else -> viewModel.onEvent(UserClick(user))
        }
    }
}

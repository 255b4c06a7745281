/*
 * Flips whether one user is followed. It sends an updated list at once, then asks the follow
 * repository to store the change, and sends the list back with the old value if that fails.
 */
package app.wallpaper.users

import app.net.follow.FollowRepository
import app.login2.LoggedIn
import app.login2.UserRepository
import app.user.model.UserModel
import kotlinx.coroutines.flow.first

class LayerUserSync(
    val context: UserRepository,
    val userRepository: FollowRepository
) {
    suspend fun updateUsers(
        user: UserModel,
        users: List<UserModel>,
        onNotLoggedIn: () -> Unit,
        onUpdated: (List<UserModel>) -> Unit
    ) {
        // The session is read once; when it is not LoggedIn, no list is sent and the repository is
        // not called.
        val session = context.userState.first()
        if (session !is LoggedIn) {
            onNotLoggedIn()
            return
        }

        val oldValue = user.isFollowed
        val newValue = !oldValue

        // Show the new state at once and restore the old one if the repository reports failure
        val updatedList = users.map {
            // Matches by userId, so every copy of the same user in the list gets the new flag.
            if (it.userId == user.userId) {
                it.copy(isFollowed = newValue)
            } else {
                it
            }
        }

        onUpdated(updatedList)

        // Runs after onUpdated, so the caller shows the change before this suspending call
        // returns.
        val success = userRepository.followUser(user.userId, newValue)

        if (!success) {
            // Rollback maps the original users list, so for example a user who was false shows
            // true and then false again.
            val rollbackList = users.map {
                if (it.userId == user.userId) {
                    it.copy(isFollowed = oldValue)
                } else {
                    it
                }
            }
            onUpdated(rollbackList)
        }
    }
}

/*
 * The login state and stored status are read once from the repository's flows, then merged with
 * the fetched profile. Merging only adds: pro and super flags are ORed and bought-item sets
 * unioned. Any Exception is logged to the error reporter, not rethrown.
 */
package app.login2

import analytics.firebase.FirebaseErrorReporter
import app.user.model.UserModel
import app.user.model.UserStatus
import kotlinx.coroutines.flow.first

/**
 * Fetches the logged-in user's profile, merges its purchases and status flags
 * into the stored user status and saves the refreshed user.
 */
suspend fun UserRepository.profileSync() {
    val loginState = userState.first()
    // Only the first emitted state is checked, so a user who is not logged in ends the sync with
    // nothing fetched or saved.
    if (loginState !is LoggedIn) return

    val userId = loginState.user.userId

    try {
        val response = remoteApi.getMyProfile(userId)
        val serverStatus = usersFlow.first()

        // For example, stored wallpapers {1, 2} and response [2, 3] give {1, 2, 3}.
        val newUserStatus = UserStatus(
            isProUser = serverStatus.isProUser || response.isProUser,
            isSuperUser = serverStatus.isSuperUser || response.isSuperUser,
            wallpapersBought = response.boughtWallpapers.toSet() + serverStatus.wallpapersBought,
            effectsBought = response.boughtEffects.toSet() + serverStatus.effectsBought
        )

        // The status is saved before the user, so a failure in saveUser still leaves the merged
        // status stored.
        userStore.saveUserStatus(newUserStatus)

        val user = UserModel(
            profilePicUrl = response.profilePic,
            name = response.name,
            userId = response.userId,
            postCount = response.postCount,
            likeCount = response.likeCount,
            followersCount = response.followersCount,
            followingsCount = response.followingsCount,
            isFollowed = false
        )
        userStore.saveUser(user)
    } catch (e: Exception) {
        (errorReporter as FirebaseErrorReporter).logException(e, mapOf("API call" to "myProfile"))
    }
}

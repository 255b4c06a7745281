/*
 * Returns true only if the server call and the local save both finish. A null photo or name leaves
 * that field unchanged, both in the request and in the saved user.
 */
package app.login2

import analytics.firebase.FirebaseErrorReporter
import android.net.Uri
import app.user.network.UpdateUserInfoRequestModel
import kotlinx.coroutines.flow.first

suspend fun UserRepository.updateUserInfo(
    newPhotoUri: Uri?,
    newName: String?
): Boolean {
    val currentUser = (userState.first() as? LoggedIn)?.user ?: return false
    val userId = currentUser.userId

    // A failed upload (null URL) returns false before the server is called.
    val newProfilePicUrl = newPhotoUri?.let { photo ->
        settingsStore.uploadProfilePicture(photo, userId) ?: return false
    }

    return try {
        remoteApi.updateUserInfo(
            UpdateUserInfoRequestModel(
                profilePic = newProfilePicUrl, name = newName
            ), userId
        )
        userStore.saveUser(
            currentUser.copy(
                profilePicUrl = newProfilePicUrl ?: currentUser.profilePicUrl,
                name = newName ?: currentUser.name
            )
        )
        true
    } catch (e: Exception) {
        (errorReporter as FirebaseErrorReporter).logException(e, mapOf("API call" to "updateUserInfo"))
        false
    }
}

/*
 * Searches users remotely on behalf of the locally stored current user. Network models are
 * converted to UserModel, and the outcome is returned as ApiSuccess or ApiFailure rather than
 * thrown.
 */
package app.user

import analytics.firebase.ErrorReporter
import analytics.firebase.FirebaseErrorReporter
import remote.RemoteApi
import app.login2.UserRepository
import app.user.network.UserNetworkModel
import mapping.toUserModel
import wallpaper.ApiFailure
import wallpaper.ApiSuccess

class UserSearchRepository(
    val localSource: UserRepository,
    val api: RemoteApi,
    val errorReporter: ErrorReporter
) {
    suspend fun searchUsers(userId: Int, maxResults: Int, query: String): Any {
        return try {
            val currentUserId = localSource.getCurrentUserId()
            val response = api.searchUsers(currentUserId, userId, maxResults, query)
            val userModels = response.response.map { (it.data as UserNetworkModel).toUserModel() }
            // The response's nextIndex is passed along with the mapped models.
            ApiSuccess(response.nextIndex, userModels)
        } catch (exception: Exception) {
            val bundle = mapOf("API call" to "searchUsers")
            (errorReporter as FirebaseErrorReporter).logException(exception, bundle)
            ApiFailure(exception)
        }
    }
}

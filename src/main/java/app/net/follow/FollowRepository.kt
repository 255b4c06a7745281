/*
 * Wraps follower lists and follow toggling for the current user. Each call first reads the user id
 * from api, then calls mapper. Any Exception is logged through errorLogger with the call's name
 * and turned into a failure value. List calls map each response item's data with toUserModel and
 * return ApiSuccess carrying nextIndex, or ApiFailure holding the exception.
 */
package app.net.follow

import analytics.firebase.ErrorReporter
import app.follow.FollowUserRequestModel
import app.login2.UserRepository
import app.net.follow.api.FollowApi
import app.user.model.UserModel
import mapping.toUserModel
import wallpaper.ApiFailure
import wallpaper.ApiResult
import wallpaper.ApiSuccess

class FollowRepository(
    private val api: UserRepository,
    private val mapper: FollowApi,
    private val errorLogger: ErrorReporter
) {

    /**
     * pageIndex, limit and query go to mapper unchanged, so paging arithmetic is left to the
     * caller and the API.
     */
    suspend fun getFollowers(pageIndex: Int, limit: Int, query: String?): ApiResult<List<UserModel>> {
        return try {
            val userId = api.getCurrentUserId()
            val apiResult = mapper.fetchFollowers(userId, query, pageIndex, limit)
            ApiSuccess(apiResult.nextIndex, apiResult.response.map { it.data.toUserModel() })
        } catch (e: Exception) {
            errorLogger.logException(e, mapOf("API call" to "getFollowers"))
            ApiFailure(e)
        }
    }

    suspend fun getFollowings(pageIndex: Int, limit: Int, query: String?): ApiResult<List<UserModel>> {
        return try {
            val userId = api.getCurrentUserId()
            val apiResult = mapper.fetchFollowings(userId, query, pageIndex, limit)
            ApiSuccess(apiResult.nextIndex, apiResult.response.map { it.data.toUserModel() })
        } catch (e: Exception) {
            errorLogger.logException(e, mapOf("API call" to "getFollowings"))
            ApiFailure(e)
        }
    }

    /**
     * Returns true only when the response reports isSuccessful. A null current user id throws from
     * !!, and the catch turns that into false.
     */
    suspend fun followUser(userId: String, shouldFollow: Boolean): Boolean {
        return try {
            val loggedInUserId = api.getCurrentUserId()!!
            FollowUserRequestModel(userId, shouldFollow).run {
                mapper.followUser(this, loggedInUserId).isSuccessful
            }
        } catch (e: Exception) {
            errorLogger.logException(e, mapOf("API call" to "followUser"))
            false
        }
    }
}

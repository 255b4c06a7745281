/*
 * Wraps the likes API for the signed-in user. It fetches one page of users who liked a wallpaper
 * and sets or clears a like. Any exception is logged and turned into a failure result instead of
 * being thrown.
 */
package app.likes

import analytics.firebase.ErrorReporter
import app.likes.api.LikeRequestModel
import app.likes.api.LikesApi
import app.login2.UserRepository
import app.user.model.UserModel
import mapping.toUserModel
import wallpaper.ApiFailure
import wallpaper.ApiResult
import wallpaper.ApiSuccess

/**
 * Likes calls for LikesSyncer, written from its calls and app/di ServiceFactory's constructor, in the
 * form of FollowRepository.
 */
class LikesRepository(
    private val userRepository: UserRepository,
    private val likesApi: LikesApi,
    private val errorReporter: ErrorReporter
) {

    suspend fun getLikedWallpapers(offset: Int, limit: Int, wallpaperKey: String): ApiResult<List<UserModel>> {
        return try {
            val userId = userRepository.getCurrentUserId()
            val response = likesApi.getLikedWallpapers(userId, wallpaperKey, offset, limit)
            // The result carries the server's next index along with the mapped users.
            ApiSuccess(response.nextIndex, response.response.map { it.data.toUserModel() })
        } catch (e: Exception) {
            errorReporter.logException(e, mapOf("API call" to "getLikedWallpapers"))
            ApiFailure(e)
        }
    }

    suspend fun setLiked(wallpaperKey: String, liked: Boolean): Boolean {
        return try {
            // A missing user id throws here and is caught below, so the call returns false.
            val userId = userRepository.getCurrentUserId()!!
            // True only for a 2xx HTTP response.
            likesApi.setLiked(LikeRequestModel(wallpaperKey, liked), userId).isSuccessful
        } catch (e: Exception) {
            errorReporter.logException(e, mapOf("API call" to "setLiked"))
            false
        }
    }
}

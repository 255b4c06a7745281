package app.likes.api

import app.model2.ModelContainer
import app.model2.ResponseModel
import app.user.network.UserNetworkModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Likes endpoints, written from LikesRepository's calls (app/di ServiceFactory builds it with
 * LikesApi) in the form of FollowApi.
 */
interface LikesApi {

    @POST("wallpaper/like")
    suspend fun setLiked(
        @Body request: LikeRequestModel,
        @Header("USER-ID") userId: String
    ): Response<Unit>

    @GET("wallpaper/likes")
    suspend fun getLikedWallpapers(
        @Header("USER-ID") userId: String?,
        @Query("key") wallpaperKey: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): ResponseModel<ModelContainer<UserNetworkModel>>
}

package app.net.follow.api

import app.follow.FollowUserRequestModel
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
 * The follow endpoints FollowRepository calls: pages of a user's followers and followings,
 * optionally filtered by a name query, and following or unfollowing a user.
 */
interface FollowApi {

    @GET("user/followers")
    suspend fun fetchFollowers(
        @Query("user_id") userId: String?,
        @Query("q") query: String?,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): ResponseModel<ModelContainer<UserNetworkModel>>

    @GET("user/followings")
    suspend fun fetchFollowings(
        @Query("user_id") userId: String?,
        @Query("q") query: String?,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): ResponseModel<ModelContainer<UserNetworkModel>>

    @POST("user/follow")
    suspend fun followUser(
        @Body request: FollowUserRequestModel,
        @Header("USER-ID") userId: String
    ): Response<Unit>
}

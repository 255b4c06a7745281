package remote

import app.model2.ModelContainer
import app.model2.ResponseModel
import app.user.network.RegisterUserRequestModel
import app.user.network.UpdateUserInfoRequestModel
import app.user.network.UpdateUserStatusRequestModel
import app.user.network.UserNetworkModel
import app.user.network.UserProfileNetworkModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The user endpoints UserRepository and UserSearchRepository call. The caller's id goes in the
 * USER-ID header.
 */
interface RemoteApi {

    /**
     * Registers (or signs in again) the user and answers the stored profile with its purchases.
     */
    @POST("register")
    suspend fun getItemOption(@Body request: RegisterUserRequestModel): UserProfileNetworkModel

    @GET("user")
    suspend fun getMyProfile(@Query("user_id") userId: String): UserProfileNetworkModel

    @POST("update/user")
    suspend fun updateUserInfo(
        @Body request: UpdateUserInfoRequestModel,
        @Header("USER-ID") userId: String
    ): Response<Unit>

    @POST("user/status")
    suspend fun updateUserStatus(
        @Body request: UpdateUserStatusRequestModel,
        @Header("USER-ID") userId: String
    ): Response<Unit>

    @GET("user/search")
    suspend fun searchUsers(
        @Header("USER-ID") userId: String?,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("q") query: String
    ): ResponseModel<ModelContainer<UserNetworkModel>>
}

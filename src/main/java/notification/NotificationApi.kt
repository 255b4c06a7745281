package notification

import app.model2.ModelContainer
import app.model2.ResponseModel
import app.notification.network.NotificationNetworkModel
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

/**
 * The Retrofit service the app's Koin module creates as NotificationApi: a page of the signed-in
 * user's notifications (repository.NotificationRepository calls it).
 */
interface NotificationApi {

    @GET("notifications")
    suspend fun getNotifications(
        @Header("USER-ID") userId: String?,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): ResponseModel<ModelContainer<NotificationNetworkModel>>
}

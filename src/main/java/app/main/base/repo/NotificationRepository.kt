package app.main.base.repo

import com.`in`.w3d.api.ParallaxApi

/**
 * The old notifications list's source of pages: the signed-in user's notifications from the app's
 * server (ParallaxApi.getNotifications, a call the list's data source runs itself). app/di
 * DetailViewModelDefinition hands it to NotificationDataSourceFactory.
 */
class NotificationRepository(private val api: ParallaxApi) {
    fun getNotifications(offset: Int, limit: Int) = api.getNotifications(offset, limit)
}

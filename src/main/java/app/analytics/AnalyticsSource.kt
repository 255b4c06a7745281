package app.analytics

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import repository.NotificationRepository

/**
 * Whether the notification bubble shows: true while a loaded notification is not yet read.
 * Written from its caller, the feed's WallpaperViewModel, which folds each value into the state.
 */
class AnalyticsSource(private val notifications: NotificationRepository) {
    fun observe(): Flow<Boolean> =
        combine(notifications.localStore.notifications, notifications.localStore.readIds) { loaded, read ->
            loaded.any { it.id !in read }
        }
}

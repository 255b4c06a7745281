package model

import app.notification.network.IncludedUser
import app.notification.network.IncludedWallpaper
import app.notification.network.NotificationNetworkModel
import app.user.network.UserNetworkModel
import wallpaper.model.network.UserWallpaperNetworkModel

/*
 * Written from its callers (app/notifications3: WallpaperViewModel, NotificationClickEvent,
 * LoadItemsCoroutine, ViewModelCollector): a notification of the notifications screen, built from
 * NotificationNetworkModel. The server's notification_type is 1 for a like and 2 for a comment on
 * the included wallpaper, 3 for a follow by the included user.
 */

/** One notification; its id is what the screen marks read, its text what the server says of it. */
sealed class AppNotification {
    abstract val id: String
    abstract val text: String
}

/** A like or a comment on [wallpaper]; opening it shows the wallpaper. */
data class WallpaperNotification(
    override val id: String,
    override val text: String,
    val wallpaper: UserWallpaperNetworkModel
) : AppNotification()

/** A follow by [collection]'s user; opening it shows the user's profile. */
data class CollectionNotification(
    override val id: String,
    override val text: String,
    val collection: UserNetworkModel
) : AppNotification()

/** Any other notification about [wallpaper]; opening it shows the wallpaper. */
data class RecommendationNotification(
    override val id: String,
    override val text: String,
    val wallpaper: UserWallpaperNetworkModel
) : AppNotification()

fun NotificationNetworkModel.toAppNotification(): AppNotification = when (val item = included) {
    is IncludedUser -> CollectionNotification(id, text, item.user)
    is IncludedWallpaper ->
        if (notificationType == TYPE_LIKE || notificationType == TYPE_COMMENT) WallpaperNotification(id, text, item.wallpaperModel)
        else RecommendationNotification(id, text, item.wallpaperModel)
}

private const val TYPE_LIKE = 1
private const val TYPE_COMMENT = 2

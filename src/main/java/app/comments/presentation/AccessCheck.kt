package app.comments.presentation

import app.user.model.UserStatus
import app.wallpaper.model.KeyedItem

/**
 * Whether [wallpaper] still has to be bought by a user of [status]: neither a pro user nor one who
 * bought it. Written from its caller, StateCollector (kind 6).
 */
class AccessCheck(
    private val status: UserStatus,
    private val kind: Int,
    private val wallpaper: KeyedItem,
) : () -> Boolean {
    override fun invoke(): Boolean =
        !status.isProUser && wallpaper.key !in status.wallpapersBought
}

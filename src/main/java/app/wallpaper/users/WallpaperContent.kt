/*
 * Holds the wallpapers, the users and the load state to be shown together; toString labels it
 * Content.
 */
package app.wallpaper.users

import app.user.model.UserModel
import app.wallpaper.model.WallpaperModel
import wallpaper.LoadState

data class WallpaperContent(
    val wallpapers: ArrayList<WallpaperModel>,
    val users: List<UserModel>,
    val state: LoadState
) {
    override fun toString(): String =
        "Content(wallpapers=$wallpapers, users=$users, state=$state)"
}

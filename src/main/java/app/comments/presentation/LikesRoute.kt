/*
 * Navigation route to a wallpaper's likes list, keyed by wallpaper and encoded under a fixed
 * serial name.
 */
package app.comments.presentation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.parallax.presentation.details.DetailRoutes.Likes")
data class LikesRoute(val wallpaperKey: String) : SharedResult() {
    override fun toString(): String = "Likes(wallpaperKey=$wallpaperKey)"
}

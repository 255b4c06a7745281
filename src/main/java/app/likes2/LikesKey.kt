/*
 * Serializable key for one wallpaper's likes, under a fixed serial name.
 */
package app.likes2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.parallax.data.likes.LikesRepository.Key.Likes")
data class Likes(val wallpaperKey: String) : LikesKey()

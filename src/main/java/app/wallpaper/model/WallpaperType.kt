package app.wallpaper.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Whether a home wallpaper is [Free] or paid ([PaidWallpaperType]).
 */
@Serializable
@SerialName("com.parallax.data.wallpaper.model.WallpaperModel.Home.WallpaperType")
sealed class WallpaperType

@Serializable
@SerialName("com.parallax.data.wallpaper.model.WallpaperModel.Home.WallpaperType.Free")
object Free : WallpaperType()

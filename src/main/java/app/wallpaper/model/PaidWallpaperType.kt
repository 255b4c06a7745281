package app.wallpaper.model

import kotlinx.serialization.Serializable

/**
 * A wallpaper bought for [price].
 */
@Serializable(with = PaidWallpaperTypeSerializer::class)
data class PaidWallpaperType(
    val price: Float
) : WallpaperType()

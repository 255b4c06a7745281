package app.wallpaper.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Thumbnail of a wallpaper: [LocalLayerSource], [ThumbContentNetwork] or none.
 */
@Serializable
@SerialName("com.parallax.data.wallpaper.model.ThumbContent")
sealed class ThumbContent

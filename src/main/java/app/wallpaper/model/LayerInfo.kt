package app.wallpaper.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One layer of a wallpaper: [DepthImage], [Effect] or [AnimatedLayer].
 */
@Serializable
@SerialName("com.parallax.data.wallpaper.model.LayerInfo")
sealed class LayerInfo {
    abstract val content: LayerContent
}

package app.wallpaper.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A wallpaper of any origin (Home, Local, User), identified by its key.
 */
@Serializable
@SerialName("com.parallax.data.wallpaper.model.WallpaperModel")
sealed class KeyedItem {
    abstract val name: String
    abstract val key: String
    abstract val tags: List<String>
    abstract val layerInfo: List<LayerInfo>
    abstract val thumbContent: ThumbContent
    abstract val downloads: Int
    abstract val depthType: DepthType
}

package layers

import app.wallpaper.model.Network
import layer.model.LayerModel
import layer.model.DepthImage as DepthImageLayer
import layer.model.Image as ImageLayer
import wallpaper.model.network.DepthImage
import wallpaper.model.network.FeedItem
import wallpaper.model.network.Image

/**
 * One layer of a home-feed wallpaper: its network layer, the wallpaper's upload date, its position
 * among the wallpaper's kept layers, the wallpaper's key and the url its files are under.
 */
data class Layer(
    val layer: FeedItem,
    val createdAt: Long,
    val index: Int,
    val parentKey: String,
    val wallpaperUrl: String,
) {
    /**
     * The layer as the editor's picker lists it: its files (and a depth layer's mask) under the
     * wallpaper's url, keyed by the wallpaper's key and its position; the first one is the back.
     */
    fun toLayerModel(): LayerModel? = when (layer) {
        is Image -> ImageLayer(Network("$wallpaperUrl/${layer.name}", "$wallpaperUrl/${layer.name}"), "${parentKey}_$index", index == 0)
        is DepthImage -> DepthImageLayer(
            Network("$wallpaperUrl/${layer.name}", "$wallpaperUrl/${layer.name}"),
            Network("$wallpaperUrl/${layer.depthMask}", "$wallpaperUrl/${layer.depthMask}"),
            "${parentKey}_$index",
            index == 0
        )
        else -> null
    }
}

fun FeedItem.toLayer(createdAt: Long, index: Int, parentKey: String, wallpaperUrl: String): Layer =
    Layer(layer = this, createdAt = createdAt, index = index, parentKey = parentKey, wallpaperUrl = wallpaperUrl)

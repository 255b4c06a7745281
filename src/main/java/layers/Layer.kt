package layers

import wallpaper.model.network.FeedItem

/**
 * One layer of a home-feed wallpaper: its network layer, the wallpaper's upload date, its position
 * among the wallpaper's kept layers and the wallpaper's key.
 */
data class Layer(
    val layer: FeedItem,
    val createdAt: Long,
    val index: Int,
    val parentKey: String,
)

fun FeedItem.toLayer(createdAt: Long, index: Int, parentKey: String): Layer =
    Layer(layer = this, createdAt = createdAt, index = index, parentKey = parentKey)

package wallpaper.model.network

import kotlinx.serialization.Serializable

/**
 * A layer of a network wallpaper: [Effect], [Image] or [DepthImage], told apart by the "type"
 * field through [NetworkLayerInfoSerializer].
 */
@Serializable(with = NetworkLayerInfoSerializer::class)
sealed class FeedItem

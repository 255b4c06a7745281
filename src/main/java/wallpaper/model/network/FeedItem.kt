package wallpaper.model.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One layer of a wallpaper as the server sends it: [Effect] (type 1), [Image] (type 2) or
 * [DepthImage] (type 3), told apart by NetworkLayerInfoSerializer.
 */
@Serializable(with = NetworkLayerInfoSerializer::class)
@SerialName("com.parallax.data.wallpaper.model.network.NetworkLayerInfo")
sealed class FeedItem

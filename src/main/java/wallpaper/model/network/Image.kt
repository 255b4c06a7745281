package wallpaper.model.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Image layer. isStatic falls back to false when the JSON omits is_static.
 */
@Serializable
@SerialName("com.parallax.data.wallpaper.model.network.NetworkLayerInfo.Image")
data class Image(
    val name: String,
    @SerialName("is_static")
    val isStatic: Boolean = false,
) : FeedItem() {
    // Layer type tag read by NetworkLayerInfoSerializer; not part of equals, hashCode or toString
    val type: Int = 2
}

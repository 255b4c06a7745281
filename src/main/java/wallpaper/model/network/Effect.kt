package wallpaper.model.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Effect layer. rotationAngle falls back to 0 when absent, but both flip flags must be present in
 * the JSON.
 */
@Serializable
@SerialName("com.parallax.data.wallpaper.model.network.NetworkLayerInfo.Effect")
data class Effect(
    val name: String,
    @SerialName("rotation_angle")
    val rotationAngle: Int = 0,
    @SerialName("flip_vertically")
    val isFlipVertically: Boolean,
    @SerialName("flip_horizontally")
    val isFlipHorizontally: Boolean,
) : FeedItem() {
    // Layer type tag read by NetworkLayerInfoSerializer; not part of equals, hashCode or toString
    val type: Int = 1
}

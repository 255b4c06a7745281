package wallpaper.model.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing depth_gyro field deserializes as 0.
 */
@Serializable
@SerialName("com.parallax.data.wallpaper.model.network.NetworkLayerInfo.DepthImage")
data class DepthImage(
    val name: String,
    @SerialName("depth_mask") val depthMask: String,
    @SerialName("depth_gyro") val depthGyro: Float = 0f
) : FeedItem() {
    // Declared outside the constructor, so equals, hashCode and toString leave it out
    val type: Int = 3

    /**
     * Prints only the constructor properties, the same ones equals and hashCode compare.
     */
    override fun toString() = "DepthImage(name=$name, depthMask=$depthMask, depthGyro=$depthGyro)"
}

package app.wallpaper.model

import kotlinx.serialization.Serializable

/**
 * [LayerInfo] with a depth texture.
 *
 * @param content [LayerContent] of the layer.
 * @param depthContent [LayerContent] of depth texture.
 */
@Serializable(with = DepthImageSerializer::class)
data class DepthImage(
    override val content: LayerContent,
    val depthContent: LayerContent,
    val depthGyro: Float,
):LayerInfo()

package app.wallpaper.model

import kotlinx.serialization.Serializable

/**
 * [LayerInfo] for an image or video layer.
 *
 * @param content [LayerContent] of the layer.
 * @param isStatic Whether the layer stays still.
 */
@Serializable(with = AnimatedLayerSerializer::class)
data class AnimatedLayer(
    override val content: LayerContent,
    val isStatic: Boolean
) : LayerInfo()

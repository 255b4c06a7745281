package app.wallpaper.model

import kotlinx.serialization.Serializable

/**
 * [LayerInfo] for an image or video with simple effects.
 *
 * @param content [LayerContent] of image or video.
 * @param rotationAngle Rotation angle.
 * @param flipVertically Whether the wallpaper is flipped vertically.
 * @param flipHorizontally Whether the wallpaper is flipped horizontally.
 */
@Serializable(with = EffectSerializer::class)
data class Effect(
    override val content: LayerContent,
    val rotationAngle: Int,
    val flipVertically: Boolean,
    val flipHorizontally: Boolean
): LayerInfo()

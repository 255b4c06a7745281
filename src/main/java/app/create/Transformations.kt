package app.create

import androidx.compose.ui.geometry.Offset

/**
 * How a layer is placed on the canvas: isStatic marks a horizontal flip, rotation is the angle set by
 * the gestures, frameRect the displayed angle in 0..359, offset the pan and translation that pan in
 * the layer's own space.
 */
data class Transformations(
    val isStatic: Boolean = false,
    val isVerticalFlipped: Boolean = false,
    val rotation: Float = 0f,
    val frameRect: Float = 0f,
    val scale: Float = 1f,
    val offset: Offset = Offset.Zero,
    val translation: Offset = Offset.Zero
)

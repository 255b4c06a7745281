package app.image

/**
 * How a layer is placed when it is rendered: offsets in canvas pixels, scales whose sign marks a
 * mirror, rotation in degrees, and vertical/horizontal as -1 for a flipped axis and 1 otherwise.
 */
data class Orientation(
    val offsetX: Float,
    val offsetY: Float,
    val scaleX: Float,
    val scaleY: Float,
    val rotation: Float,
    val vertical: Float,
    val horizontal: Float
)

package app.create

import app.wallpaper.model.ImageContent

data class DepthImage(
    val content: ImageContent,
    val maskContent: ImageContent,
    val depthGyro: Float,
    val transformations: Transformations = Transformations()
) : ResultProvider() {
    /**
     * Only the stored transformations form the result; masks and gyro depth are ignored here.
     */
    override val result: Transformations
        get() = transformations
}

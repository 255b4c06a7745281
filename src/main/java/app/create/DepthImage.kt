/*
 * Timeline item for a layer with a mask layer and a depthGyro value, whose getResult returns its
 * transformations.
 */
package app.create

import app.wallpaper.model.LayerContent

data class DepthImage(
    val content: LayerContent,
    val maskContent: LayerContent,
    val depthGyro: Float,
    val transformations: Transformations = Transformations()
) : TimelineItem() {
    override fun getResult(): Transformations = transformations
}

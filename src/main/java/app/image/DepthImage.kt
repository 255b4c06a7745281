/*
 * Edit layer pairing image content with mask content, orientation and depthGyro.
 */
package app.image

import app.wallpaper.model.LayerContent

data class DepthImage(
    val content: LayerContent,
    val meta: Orientation,
    val maskContent: LayerContent,
    val depthGyro: Float,
) : EditItem()

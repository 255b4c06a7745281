/*
 * Edit layer holding effect content, orientation and thumbnail content for preview drawing.
 */
package app.image

import app.wallpaper.model.LayerContent
import app.wallpaper.model.ThumbContent

data class Effect(
    val content: LayerContent,
    val meta: Orientation,
    val thumb: ThumbContent,
) : EditItem()

/*
 * Timeline item that pairs layer content with a thumbnail, whose getResult returns its
 * transformations.
 */
package app.create

import app.wallpaper.model.LayerContent
import app.wallpaper.model.ThumbContent

data class Effect(
    val content: LayerContent,
    val thumb: ThumbContent,
    val transformations: Transformations = Transformations()
) : TimelineItem() {
    override fun getResult(): Transformations = transformations
}

/*
 * Timeline item for one layer of content, static or not, whose getResult returns its
 * transformations.
 */
package app.create

import app.wallpaper.model.LayerContent

data class Image(
    val content: LayerContent,
    val isStatic: Boolean = false,
    val transformations: Transformations = Transformations()
) : TimelineItem() {
    override fun getResult(): Transformations = transformations
}

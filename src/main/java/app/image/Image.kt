/*
 * Edit layer holding image content, orientation and an isStatic flag.
 */
package app.image

import app.wallpaper.model.LayerContent

data class Image(
    val content: LayerContent,
    val meta: Orientation,
    val isStatic: Boolean,
) : EditItem()

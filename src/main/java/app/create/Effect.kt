package app.create

import app.wallpaper.model.ImageContent
import app.wallpaper.model.ThumbContent

data class Effect(
    val content: ImageContent,
    val thumb: ThumbContent,
    val transformations: Transformations = Transformations()
) : ResultProvider() {
    /**
     * Result is just the stored transformations; content and thumb play no part.
     */
    override val result: Transformations
        get() = transformations
}

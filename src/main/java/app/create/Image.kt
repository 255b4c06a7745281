package app.create

import app.wallpaper.model.ImageContent

data class Image(
    val content: ImageContent,
    val isStatic: Boolean = false,
    val transformations: Transformations = Transformations()
) :
    ResultProvider() {
    /**
     * Result ignores isStatic and returns the stored transformations unchanged.
     */
    override val result: Transformations
        get() = transformations
}

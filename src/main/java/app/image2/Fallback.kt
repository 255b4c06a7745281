package app.image2

/**
 * What an image shows when it fails to load: a plain box, or a message ([TextContent]).
 */
sealed class Fallback {
    object Placeholder : Fallback()
}

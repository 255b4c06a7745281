package app.wallpaper.model

/**
 * No thumbnail.
 */
object NoThumbContent : ThumbContent()

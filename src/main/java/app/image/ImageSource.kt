package app.image

import app.wallpaper.model.ThumbContent
import app.wallpaper.model.ThumbContentNetwork

/**
 * What an image loader gets for a wallpaper's thumbnail (written from its caller, WallpaperPreview):
 * the address of a network thumbnail, null when there is none.
 */
fun ThumbContent.toImageSource(): Any? = (this as? ThumbContentNetwork)?.url

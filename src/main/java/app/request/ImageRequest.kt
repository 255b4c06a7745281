package app.request

import app.content.ImageSource
import images.ImageSize

/**
 * An image to show at one of the round-picture sizes (written from its caller, ScreenContent's
 * header row); [circle] clips it to a circle.
 */
class ImageRequest(val source: ImageSource, val size: ImageSize, val circle: Boolean)

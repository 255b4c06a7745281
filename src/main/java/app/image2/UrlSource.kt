package app.image2

import app.content.ImageSource

/**
 * A source for getting bitmap images from URLs.
 */
class UrlSource(
    val imageUrl: String,
) : ImageSource() {
}

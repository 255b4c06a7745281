package app.image2

import app.content.ImageSource

/**
 * The bundled default picture.
 */
object DefaultSource : ImageSource()

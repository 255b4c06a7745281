/*
 * Bundles an image source with its scaling mode and failure fallback.
 */
package app.image2

import app.content.ImageSource

data class ImageSourceType(val data: ImageSource, val contentMode: ContentMode, val fallback: Fallback)

/*
 * Maps the image modes to Compose scaling: FILL crops to fill, FIT letterboxes.
 */
package app.image2

import androidx.compose.ui.layout.ContentScale

enum class ContentMode(val contentScale: ContentScale) {
    FIT(ContentScale.Fit),
    FILL(ContentScale.Crop)
}

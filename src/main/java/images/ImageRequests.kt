package images

import app.content.ImageSource
import app.image2.DefaultSource
import app.image2.FileSource
import app.image2.UrlSource
import app.wallpaper.model.LocalLayerSource
import app.wallpaper.model.ThumbContent
import app.wallpaper.model.ThumbContentNetwork

/**
 * The image request for a wallpaper's thumbnail (written from its caller, ListItemRenderer).
 */
object ImageRequests {
    fun fromContent(content: ThumbContent): ImageSource = when (content) {
        is ThumbContentNetwork -> UrlSource(content.url)
        is LocalLayerSource -> FileSource(content.filePath)
        else -> DefaultSource
    }
}

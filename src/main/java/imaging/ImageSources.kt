package imaging

import app.content.ImageSource
import app.image2.FileSource
import app.image2.UrlSource
import app.wallpaper.model.External
import app.wallpaper.model.LayerContent
import app.wallpaper.model.Local
import app.wallpaper.model.Network

/**
 * The image request for a layer's content (written from its caller, PickerScreen): a saved file,
 * a picked uri or a server url.
 */
fun imageSourceOf(content: LayerContent): ImageSource = when (content) {
    is Local -> FileSource(content.filePath)
    is External -> UrlSource(content.uri.toString())
    is Network -> UrlSource(content.url)
}

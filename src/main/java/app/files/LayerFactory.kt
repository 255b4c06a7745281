package app.files

import app.wallpaper.model.Effect
import app.wallpaper.model.External
import app.wallpaper.model.KeyedItem
import app.wallpaper.model.LayerContent
import app.wallpaper.model.Local
import app.wallpaper.model.Network
import java.nio.file.Path

/**
 * Where LayerDownloader keeps a wallpaper's layer files and an effect's archive under its root:
 * root/data_<key>/<file name> for layers, root/<effect name>/effect(.zip) for effects.
 */
object LayerFactory {
    fun fileNameOf(key: String): String = "data_$key"

    fun layerDirectory(item: KeyedItem, root: Path): Path = root.resolve(fileNameOf(item.key))

    // The effect's name is its archive's file name without ".zip"; a local effect sits in root/<name>/effect.
    fun effectDirectory(effect: Effect, root: Path): Path = root.resolve(effectNameOf(effect))

    fun effectNameOf(effect: Effect): String = when (val content = effect.content) {
        is Network -> content.url.substringAfterLast('/').removeSuffix(".zip")
        is Local -> content.filePath.parent.fileName.toString()
        is External -> content.uri.lastPathSegment.orEmpty().removeSuffix(".zip")
    }

    // The content's file name, kept, inside [directory].
    fun resolveContent(content: LayerContent, directory: Path): Path = when (content) {
        is Network -> directory.resolve(content.url.substringAfterLast('/'))
        is Local -> directory.resolve(content.filePath.fileName.toString())
        is External -> directory.resolve(content.uri.lastPathSegment.orEmpty())
    }
}

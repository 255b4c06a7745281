package app.wallpaper6

import app.files.LayerFactory
import app.wallpaper.model.WallpaperLocal
import java.nio.file.Files
import java.nio.file.Path
import kotlin.io.path.createDirectories
import kotlin.io.path.notExists

/**
 * Copies a list of files into the directory of the given layer.
 * Creates the directory if it doesn't already exist.
 */
internal fun copyFilesContinuation(
    layer: WallpaperLocal,
    repository: LayerDownloader,
    files: List<Path>,
) {
    val targetDir = LayerFactory.layerDirectory(layer, repository.rootDir)

    // createDirectories also creates any missing parent directories.
    if (targetDir.notExists()) {
        targetDir.createDirectories()
    }

    // Files.copy without options throws if a file with the same name already exists in the target
    // directory, which stops the remaining copies.
    files.forEach { file ->
        Files.copy(file, targetDir.resolve(file.fileName))
    }
}

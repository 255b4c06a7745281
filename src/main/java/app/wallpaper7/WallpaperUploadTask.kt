/*
 * Uploads a locally stored wallpaper. Each layer file and the thumbnail is compressed and imported
 * concurrently. The wallpaper is then rewritten to point at same-named files under the app files
 * directory and passed to computeLayersSize. Progress, Failed and Success results are emitted on
 * services.requests: at the start, when an import throws, and at the end. The working directory is
 * deleted both when an import throws and after the final result.
 */
package app.wallpaper7

import app.files.LayerFactory
import app.wallpaper.model.AnimatedLayer
import app.wallpaper.model.DepthImage
import app.wallpaper.model.Effect
import app.wallpaper.model.Local
import app.wallpaper.model.LocalLayerSource
import app.wallpaper.model.WallpaperLocal
import java.nio.file.Files
import java.nio.file.Path
import kotlin.io.path.ExperimentalPathApi
import kotlin.io.path.deleteRecursively
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class WallpaperUploadTask(
    val services: WallpaperRepository,
    val wallpaper: WallpaperLocal,
    val name: String,
    val mini: Boolean,
    val folder: String,
    val directory: Path,
) {

    @OptIn(ExperimentalPathApi::class)
    suspend fun upload(scope: CoroutineScope): Boolean {
        services.requests.emit(Progress(wallpaper.key, 0))
        val layers = wallpaper.layerInfo
        val thumbPath = wallpaper.thumbContent

        // Flattens the layers into file paths in layer order. A DepthImage gives its image and
        // then its depth map, an AnimatedLayer gives one file, and an Effect gives none. The
        // thumbnail always comes last.
        val contents = layers.map {
            when (it) {
                is DepthImage -> listOf(
                    (it.content as Local).filePath,
                    (it.depthContent as Local).filePath
                )

                is Effect -> emptyList()
                is AnimatedLayer -> listOf(
                    (it.content as Local).filePath,
                )
            }
        }.flatten() + listOf((thumbPath as LocalLayerSource).filePath)
        // One slot per file, each starting at 0, shared with every importFile call alongside that
        // file's index.
        val progress = (0..<contents.size).map {
            0f
        }.toMutableList()
        // LongRef gives the concurrent blocks one mutable total that they all update.
        val total = Ref.LongRef()
        val uploadImages = arrayListOf<Path>()
        val list = contents.mapIndexed { ak, b ->
            scope.async {
                // The thumbnail is recognised by path equality, not by its last position in
                // contents.
                val isThumb = b == (thumbPath as LocalLayerSource).filePath
                val compress = services.compressPng(b, directory)
                // The files run on several threads: one at a time adds to the shared list and total.
                synchronized(uploadImages) {
                    uploadImages.add(compress)
                    // The thumbnail does not count towards the total layer size
                    if (!isThumb) total.element = total.element + Files.size(compress)
                }
                services.importFile(
                    compress,
                    name,
                    isThumb,
                    ak,
                    folder,
                    progress,
                )
            }
        }
        // awaitAll rethrows the first import failure. The working directory is removed and Failed
        // is emitted before the exception propagates.
        val results = try {
            list.awaitAll()
        } catch (e: Exception) {
            directory.deleteRecursively()
            services.requests.emit(Failed(name))
            throw e
        }

        val saveDir = services.filesDir
            .resolve(LayerFactory.fileNameOf(name))

        // Each layer keeps its other fields, but its file paths move to the same file names under
        // saveDir. Effects pass through unchanged.
        val layersM = layers.map {
            when (it) {
                is DepthImage -> it.copy(
                    content = Local(saveDir.resolve((it.content as Local).filePath.fileName)),
                    depthContent = Local(saveDir.resolve((it.depthContent as Local).filePath.fileName))
                )

                is Effect -> it
                is AnimatedLayer -> it.copy(
                    content = Local(saveDir.resolve((it.content as Local).filePath.fileName)),
                )
            }
        }
        // The upload name becomes the new key, and mini is stored as isPrivate.
        val wallpaperL = wallpaper.copy(
            key = name,
            layerInfo = layersM,
            isUploaded = true,
            isPrivate = mini,
            thumbContent = LocalLayerSource(
                saveDir
                    .resolve((thumbPath as LocalLayerSource).filePath.fileName)
            )
        )
        val result = services.computeLayersSize(
            results,
            wallpaperL,
            folder,
            total.element,
            mini
        )
        // Only a true result applies the compressed files to the rewritten wallpaper. Either way,
        // the emitted result carries the new key.
        if (result) {
            services.layerDownloader.applyLayers(
                uploadImages,
                wallpaperL
            )
            services.requests.emit(Success(wallpaperL.key))

        } else {
            services.requests.emit(Failed(wallpaperL.key))

        }
        // Reached only when no import threw. The directory is deleted whatever the result is.
        directory.deleteRecursively()
        return result
    }
}

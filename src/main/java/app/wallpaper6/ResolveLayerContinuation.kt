package app.wallpaper6

import app.files.LayerFactory
import app.wallpaper.model.AnimatedLayer
import app.wallpaper.model.DepthImage
import app.wallpaper.model.Effect
import app.wallpaper.model.LayerContent
import app.wallpaper.model.LayerInfo
import app.wallpaper.model.Local
import app.wallpaper.model.Network
import kotlin.io.path.deleteIfExists
import kotlin.io.path.exists
import kotlin.io.path.writeText

/**
 * Ensures a single [LayerInfo] is fully cached on local disk.
 *
 * The dispatch:
 *  - [Local] -> returned untouched (no work to do).
 *  - [DepthImage] -> fetches image + depth-map, returns a Local-backed copy.
 *  - [Effect] -> downloads the zip and extracts it, unless an extracted copy already exists.
 *  - [AnimatedLayer] -> fetches the payload and returns a Local-backed copy.
 *
 * Returns null when a download fails.
 */
internal suspend fun resolveLayerContinuation(
    layer: LayerInfo,
    repository: DownloadState,
): LayerInfo? {
    // Already-local layers skip all network work and are returned as the same instance.
    if (layer.content is Local) return layer

    val resolved = when (layer) {
        is DepthImage -> {
            // Local content returned above, so content is cast to Network; any other subtype
            // throws.
            val imagePayload = layer.content as Network
            val imageWork = repository.logger.fetch(imagePayload.miniUrl) { item ->
                fetchPreviewContinuation(repository, imagePayload.miniUrl, item)
            }
            // The Local check above covers content only; depthContent is cast separately.
            val depthPayload = layer.depthContent as Network
            val depthWork = repository.logger.fetch(depthPayload.miniUrl) { item ->
                fetchLayerContinuation(repository, depthPayload.miniUrl, item)
            }

            // Both fetches finish before this check, so one failure still lets the other run.
            if (imageWork == null || depthWork == null) {
                return null
            }

            layer.copy(
                content = Local(imageWork.localPath()),
                depthContent = Local(depthWork.localPath()),
            )
        }

        is Effect -> {
            val payload = layer.content as Network
            val effectDir = LayerFactory.effectDirectory(layer, repository.targetDir)
            val archive = effectDir.resolve("preview_effect.zip")
            // Marker is the archive path without ".zip", for example effectDir/preview_effect; if
            // it exists together with its completion file, download and extraction are skipped.
            val extractMarker = archive.parent.resolve(
                archive.fileName.toString().removeSuffix(".zip")
            )
            val extractDone = archive.parent.resolve("${extractMarker.fileName}.done")
            val needsDownload = !extractMarker.exists() || !extractDone.exists()

            if (needsDownload) {
                extractDone.deleteIfExists()
                val ok = repository.downloader.runOnIo(
                    payload.miniUrl,
                    archive,
                    ProgressLambda(0))
                if (!ok) return null

                // Extracts with replace set to true; the returned path becomes the layer content.
                val item = repository.config.loadFile(
                    archive,
                    true
                )
                extractDone.writeText("")
                layer.copy(
                    content = Local(item)
                )
            } else {
                layer.copy(content = Local(extractMarker))
            }
        }

        is AnimatedLayer -> {
            val payload = layer.content as Network
            // A null fetch result returns null from the whole function.
            val item = repository.logger.fetch(payload.miniUrl) { cached ->
                fetchEffectContinuation(repository, payload.miniUrl, cached)
            } ?: return null
            layer.copy(content = Local(item.localPath()))
        }
    }

    return resolved
}

package app.wallpaper6

import app.wallpaper.model.KeyedItem
import app.wallpaper.model.LayerInfo
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * Ensures every layer in [layersSource] is cached on disk.
 * Each layer is resolved concurrently on the repository's scope; if any
 * layer fails to resolve, null is returned. Otherwise the resolved layers
 * are returned.
 */
internal suspend fun resolveAllLayersContinuation(
    layersSource: KeyedItem,
    repository: DownloadState,
): List<LayerInfo>? {
    // Every layer starts on repository.scope before any await, so all downloads run at once.
    val resolvedAll = layersSource.layerInfo.map { layer ->
        repository.scope.async {
            resolveLayerContinuation(layer, repository)
        }
    }.awaitAll()

    // A single failed layer fails the whole set; results keep the order of layers().
    if (resolvedAll.any { it == null }) {
        return null
    }

    // No nulls remain here; filterNotNull only narrows the type.
    return resolvedAll.filterNotNull()
}

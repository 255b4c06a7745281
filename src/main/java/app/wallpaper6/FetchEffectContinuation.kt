package app.wallpaper6

import app.cache.LayerItem

/**
 * Downloads the payload identified by [miniUrl] to the location
 * provided by [item].
 */
internal suspend fun fetchEffectContinuation(
    repository: DownloadState,
    miniUrl: String,
    item: LayerItem,
): Boolean {
    // ProgressLambda(0) drops progress values; only success or failure is returned.
    return repository.downloader.runOnIo(
        miniUrl,
        item.localPath(),
        ProgressLambda(0)
    )
}

package app.wallpaper6

import app.cache.LayerItem

/**
 * Fetches a generic layer payload identified by [miniUrl] and stores it at
 * the path identified by [item].
 */
internal suspend fun fetchLayerContinuation(
    repository: DownloadState,
    miniUrl: String,
    item: LayerItem,
): Boolean {
    // Progress goes to ProgressLambda(0), which ignores it; success is returned.
    return repository.downloader.runOnIo(
        miniUrl,
        item.localPath(),
        ProgressLambda(0)
    )
}

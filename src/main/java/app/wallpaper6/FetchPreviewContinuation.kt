package app.wallpaper6

import app.cache.LayerItem

/**
 * Fetches an image identified by [miniUrl] and stores it
 * at the location provided by [item].
 */
internal suspend fun fetchPreviewContinuation(
    repository: DownloadState,
    miniUrl: String,
    item: LayerItem,
): Boolean {
    // Progress reports go to ProgressLambda(0) and are dropped; the Boolean is the result.
    return repository.downloader.runOnIo(
        miniUrl,
        item.localPath(),
        ProgressLambda(0)
    )
}

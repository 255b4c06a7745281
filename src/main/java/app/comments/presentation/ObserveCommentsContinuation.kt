/*
 * Collects the layer downloader's progress flow into StateCollector kind 0. That kind stores the
 * map and updates state only from the selected wallpaper's entry.
 */
package app.comments.presentation

import kotlinx.coroutines.CoroutineScope

class ObserveCommentsContinuation(
    private val owner: WallpaperDetailsViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        owner.layerDownloader.progress
            .collect(
                collector = StateCollector(
                    kind = 0,
                    owner = owner
                )
            )
    }
}

/*
 * Looks up a wallpaper by key, saves its layer info with the auto-change scheduler, then launches
 * a file-path lookup for that key.
 */
package app.comments.presentation

import kotlinx.coroutines.CoroutineScope
import mvi.MviEffect

class CommentSyncCoroutine(
    private val viewModel: WallpaperDetailsViewModel,
    private val wallpaperKey: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // An unknown key ends here, so nothing is saved or launched.
        val wallpaper = viewModel.wallpaperRepository.findWallpaper(wallpaperKey) ?: return
        viewModel.autoChangeScheduler.saveItems(wallpaper.layerInfo)
        viewModel.launch(FilePathCoroutine(wallpaperKey, null) as suspend () -> MviEffect)
    }
}

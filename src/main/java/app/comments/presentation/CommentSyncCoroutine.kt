package app.comments.presentation

import kotlinx.coroutines.CoroutineScope

class CommentSyncCoroutine(
    private val viewModel: WallpaperDetailsViewModel,
    private val wallpaperKey: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // An unknown key ends the job silently, with nothing saved or enqueued.
        val wallpaper = viewModel.repository.findWallpaper(wallpaperKey) ?: return
        viewModel.scheduler.saveItems(wallpaper.layerInfo)
        // Enqueued only after saveItems returns.
        viewModel.enqueue(FilePathCoroutine(wallpaperKey))
    }
}

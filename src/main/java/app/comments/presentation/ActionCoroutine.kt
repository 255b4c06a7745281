/*
 * Runs the action a dialog picked against one item. REMOVE hands the whole item to the layer
 * downloader, while DELETE and REPORT pass only its key to the repository.
 */
package app.comments.presentation

import app.wallpaper.model.KeyedItem
import kotlinx.coroutines.CoroutineScope

class ActionCoroutine(
    private val source: UiEvent,
    private val viewModel: WallpaperDetailsViewModel,
    private val item: KeyedItem,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The event must be a DialogResults or this cast throws, and an id matching none of the
        // three labels does nothing.
        when ((source as DialogResults).id) {
            ItemAction.REMOVE.label -> viewModel.layerDownloader.removeWallpaper(item)
            ItemAction.DELETE.label -> viewModel.wallpaperRepository.deleteWallpaper(item.key)
            ItemAction.REPORT.label -> viewModel.wallpaperRepository.reportWallpaper(item.key)
        }
    }
}

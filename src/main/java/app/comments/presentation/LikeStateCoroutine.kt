/*
 * Works out whether the selected wallpaper is liked and whether it counts as reported, then
 * launches ItemActionsCoroutine with both flags.
 */
package app.comments.presentation

import app.wallpaper.model.WallpaperLocal
import app.wallpaper.model.WallpaperModel
import app.wallpaper.model.WallpaperModelHome
import kotlinx.coroutines.CoroutineScope
import app.wallpaper.model.KeyedItem
import mvi.MviEffect

class LikeStateCoroutine(
    private val viewModel: WallpaperDetailsViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val currentUserId = viewModel.userRepository.getCurrentUserId()
        // With no selected id, or an id not among the loaded items, the block ends without
        // launching anything.
        val key = viewModel.selectedId ?: return
        val wallpaper = (viewModel.getContent()?.data as List<KeyedItem>?)?.find { it.key == viewModel.selectedId } ?: return
        val isLiked = key in viewModel.selectableIds
        // Home items are never reported, local items follow isUploaded, and remote items are true
        // when their user is the current user.
        val isContentReported = when (wallpaper) {
            is WallpaperModelHome -> false
            is WallpaperLocal -> wallpaper.isUploaded
            is WallpaperModel -> wallpaper.user.userId == currentUserId
        }

        viewModel.launch(ItemActionsCoroutine(isLiked, isContentReported, null) as suspend () -> MviEffect)
    }
}

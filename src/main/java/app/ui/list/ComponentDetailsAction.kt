package app.ui.list

import app.result.Success
import app.wallpaper.model.WallpaperModel


/**
 * Like (kind 0) or open (any other kind) callback of one card of the own posts grid (written from its
 * caller, ListItemRenderer, on the pattern of app.feed.DeferredAction).
 */
internal class ComponentDetailsAction(
    val viewModel: WallpaperViewModel,
    val success: Success,
    val index: Int,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        val wallpaper = (success.data as List<*>)[index] as WallpaperModel
        when (kind) {
            0 -> viewModel.onEvent(LikeClick(wallpaper))
            else -> viewModel.onEvent(WallpaperClick(wallpaper))
        }
    }
}

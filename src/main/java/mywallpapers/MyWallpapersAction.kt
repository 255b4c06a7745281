package mywallpapers

import app.result.Success
import app.wallpaper.model.WallpaperModel
import wallpaper3.LikeClick
import wallpaper3.WallpaperClick
import wallpaper3.WallpaperViewModel

/**
 * Like (kind 0) or open (any other kind) callback of one card of the favourites grid (written from its
 * caller, ListItemRenderer, on the pattern of app.feed.DeferredAction).
 */
class MyWallpapersAction(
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

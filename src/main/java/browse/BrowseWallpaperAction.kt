package browse

import app.wallpaper.browse.BrowseViewModel
import app.wallpaper.browse.LikeClick
import app.wallpaper.browse.UserClick
import app.wallpaper.browse.WallpaperClick
import app.wallpaper.model.WallpaperModel

/**
 * Callbacks of one posted wallpaper in the browse list (written from its caller,
 * ListItemRenderer): kind 0 likes, kind 1 opens it, any other kind opens its creator.
 */
class BrowseWallpaperAction(
    val viewModel: BrowseViewModel,
    val wallpaper: WallpaperModel,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> viewModel.onEvent(LikeClick(wallpaper))
            1 -> viewModel.onEvent(WallpaperClick(wallpaper))
            else -> viewModel.onEvent(UserClick(wallpaper.user))
        }
    }
}

package actions

import app.wallpaper.browse.BrowseViewModel
import app.wallpaper.browse.WallpaperClick
import app.wallpaper.model.WallpaperLocal

/**
 * A callback bound to a view model and an item (written from its caller, ListItemRenderer, which
 * builds kind 12: open a local wallpaper from the browse list).
 */
class BoundAction(
    val viewModel: BrowseViewModel,
    val kind: Int,
    val item: WallpaperLocal,
) : () -> Unit {
    override fun invoke() {
        viewModel.onEvent(WallpaperClick(item))
    }
}

package home

import app.result.Success
import app.wallpaper.browse.BrowseViewModel
import app.wallpaper.browse.WallpaperClick
import app.wallpaper.model.KeyedItem

/**
 * Tap callback of one in-house tile (written from its caller, ListItemRenderer): kind 0 is a home
 * tile (a HomeViewModel over a bare list), any other kind a browse tile (a BrowseViewModel over a
 * Success).
 */
class WallpaperTileAction(
    val viewModel: Any,
    val items: Any,
    val index: Int,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> (viewModel as HomeViewModel).onEvent(TileClick((items as List<*>)[index] as KeyedItem))
            else -> (viewModel as BrowseViewModel).onEvent(WallpaperClick(((items as Success).data as List<*>)[index] as KeyedItem))
        }
    }
}

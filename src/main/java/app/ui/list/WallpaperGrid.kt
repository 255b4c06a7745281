/*
 * Builds the staggered grid's content from a Success. It adds one tile per wallpaper, keyed by the
 * wallpaper's key, then an optional footer item chosen from the footer value. Every element of
 * content.data must be a WallpaperModel, or the casts throw.
 */
package app.ui.list

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridScope
import app.result.FeedError as Footer
import wallpaper3.LayersScreen as RetryItem
import app.result.Success
import app.wallpaper.model.WallpaperModel

internal fun wallpaperGridContent(
    content: Success,
    viewModel: WallpaperViewModel
): LazyStaggeredGridScope.() -> Unit = {
    items(
        count = (content.data as List<*>).size,
        key = { index -> ((content.data as List<*>)[index] as WallpaperModel).key }
    ) { index ->
        val wallpaper = (content.data as List<*>)[index] as WallpaperModel
        // Each tile routes its taps to the view model as WallpaperClick or LikeClick events.
        WallpaperGridItem(
            wallpaper = wallpaper,
            onClick = { viewModel.onEvent(WallpaperClick(wallpaper)) },
            onLikeClick = { viewModel.onEvent(LikeClick(wallpaper)) }
        )
    }
    when (content.footer) {
        null -> Unit
        Footer.LOADING -> {
            // The loading footer reuses WallpaperItemContent as its composable content.
            item(key = GridFooter.LOADING, contentType = GridFooter.LOADING, content = WallpaperItemContent)
        }
        Footer.ERROR -> {
            // The retry footer sends RetryEvent, which makes the view model fetch again from the
            // current item count.
            item(key = GridFooter.RETRY, contentType = GridFooter.RETRY) {
                RetryItem(onRetry = { viewModel.onEvent(RetryEvent) })
            }
        }
    }
}

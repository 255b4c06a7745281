/*
 * Emits a loaded wallpaper page into a staggered grid, adding a loading or retry footer from the
 * page's footer state. The same object also acts as the view model's update callback, and the
 * argument's runtime type decides which role it plays. Every rendered item sends a LoadMoreEvent
 * with its index after composition, which lets the view model decide when to fetch more.
 */
package wallpaper3

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridScope
import app.result.FeedError
import app.ui.list.ListItemRenderer
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.currentComposer
import app.result.Success
import app.wallpaper.model.WallpaperModel

/**
 * Staggered grid content for a loaded page; invoked with a list instead,
 * it hands the updated items of the page to the view model.
 */
class LazyGridContent : (Any) -> Unit {
    /**
     * Current paged state and the owning view model
     */
    private val state: Success
    private val viewModel: WallpaperViewModel

    constructor(
        state: Success,
        viewModel: WallpaperViewModel
    ) {
        this.state = state
        this.viewModel = viewModel
    }

    /**
     * Same as the constructor above with the arguments swapped; WallpaperViewModel uses this order
     * when it passes an instance as the like-update callback.
     */
    constructor(
        viewModel: WallpaperViewModel,
        state: Success
    ) {
        this.state = state
        this.viewModel = viewModel
    }

    override operator fun invoke(lazyGridScope: Any) {
        if (lazyGridScope is LazyStaggeredGridScope) {
            // The page data is cast to a list of WallpaperModel, and its keys must be unique
            // because Compose lazy layouts reject duplicate keys.
            lazyGridScope.items(
                count = (state.data as List<*>).size,
                key = { ((state.data as List<*>)[it] as WallpaperModel).key },
                contentType = { ContentType.DATA },
                itemContent = { index ->
                    ListItemRenderer(state, 6, viewModel)(this, index, currentComposer, 0)
                    SideEffect {
                        // SideEffect runs after every successful composition of the item, so the
                        // same index can be reported many times; the view model's threshold check
                        // decides whether anything loads.
                        viewModel.onEvent(LoadMoreEvent(index))
                    }
                })

            when (state.footer) {
                FeedError.LOADING -> lazyGridScope.item(
                    key = ContentType.LOADING,
                    contentType = ContentType.LOADING
                ) { WallpaperItemContent(this) }

                FeedError.ERROR -> lazyGridScope.item(
                    key = ContentType.RETRY,
                    contentType = ContentType.RETRY
                ) {
                    // The retry footer restarts the page load.
                    LayersScreen {
                        viewModel.loadInitialPage()
                    }
                }

                null -> {}
            }
        }
        // The list branch sets the view model's state to the current page with its data replaced
        // by the given items.
        if (lazyGridScope is List<*>) {
            @Suppress("UNCHECKED_CAST")
            viewModel.setState {
                WallpaperState(state.withData(lazyGridScope as List<WallpaperModel>))
            }
        }
    }
}

package wallpaper3

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridScope
import app.result.FeedError
import app.ui.list.ListItemRenderer
import app.ui.list.UpdateListReducer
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

    /**
     * Both constructors set the same fields and differ only in argument order.
     */
    constructor(
        state: Success,
        viewModel: WallpaperViewModel
    ) {
        this.state = state
        this.viewModel = viewModel
    }

    constructor(
        viewModel: WallpaperViewModel,
        state: Success
    ) {
        this.state = state
        this.viewModel = viewModel
    }

    /**
     * A grid scope renders the page and a list replaces the page data. Any other argument does
     * nothing.
     */
    override operator fun invoke(lazyGridScope: Any) {
        if (lazyGridScope is LazyStaggeredGridScope) {
            // Item keys are wallpaper key ids, so they must be unique within a page; duplicate
            // keys make the lazy grid throw. Each rendered item reports its index so paging can
            // trigger.
            lazyGridScope.items(
                count = state.data.size,
                key = { state.data[it].key.id },
                contentType = { ContentType.DATA },
                itemContent = { index ->
                    ListItemRenderer(
                        state = state,
                        index = index
                    ) {
                        viewModel.onEvent(LoadMoreEvent(it))
                    }
                })

            // Adds at most one footer item: a spinner while loading, or a retry that reloads.
            when (state.footer) {
                FeedError.LOADING -> lazyGridScope.item(
                    key = ContentType.LOADING,
                    contentType = ContentType.LOADING
                ) { WallpaperItemContent(this) }

                FeedError.RETRY -> lazyGridScope.item(
                    key = ContentType.RETRY,
                    contentType = ContentType.RETRY
                ) {
                    LayersScreen {
                        viewModel.loadInitialPage()
                    }
                }

                null -> {}
            }
        }
        if (lazyGridScope is List<*>) {
            // Elements are assumed to be WallpaperModel. Wrong elements fail only when read.
            @Suppress("UNCHECKED_CAST")
            viewModel.dispatch(
                UpdateListReducer(
                    currentState = state,
                    newData = lazyGridScope as List<WallpaperModel>
                )
            )
        }
    }
}

/*
 * Acts as one of two lambdas, selected by variant, which is fixed by the order of the constructor
 * arguments. Variant 0 fills a lazy staggered grid with one item per element of uiState.data, plus
 * a footer item for loading or error. Variant 1 takes a new list and writes it into the view
 * model's state.
 */
package app.profile

import app.ui.list.ListItemRenderer as GridItemContent
import app.ui.list.ItemKeyProvider
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridScope as StaggeredGridScope
import androidx.compose.runtime.currentComposer
import app.list.ContentTypeProvider
import app.result.FeedError as PageLoadState
import app.result.Success as PagedItems
import wallpaper3.ContentType as GridItemKey
import wallpaper3.LayersScreen as RetryRow

// Holds two callbacks; variant 0 fills the grid, variant 1 pushes a new list into the state.
class GridContent : (Any?) -> Unit {
    val variant: Int
    val callback: ProfileViewModel
    val uiState: PagedItems

    /**
     * Argument order (callback, uiState) selects variant 1.
     */
    constructor(callback: ProfileViewModel, uiState: PagedItems) {
        variant = 1
        this.callback = callback
        this.uiState = uiState
    }

    /**
     * Argument order (uiState, callback) selects variant 0.
     */
    constructor(uiState: PagedItems, callback: ProfileViewModel) {
        variant = 0
        this.uiState = uiState
        this.callback = callback
    }

    override fun invoke(result: Any?) {
        when (variant) {
            0 -> {
                val scope = result as StaggeredGridScope
                val pagedItems = uiState
                // The item count is the data list's size, so an empty list emits no items, but the
                // footer is still checked.
                val size = (pagedItems.data as List<*>).size
                val keys = ItemKeyProvider(pagedItems, 3)
                val contentTypes = ContentTypeProvider(16)
                val viewModel = callback
                val itemContent = GridItemContent(pagedItems, 3, viewModel)
                scope.items(
                    size,
                    keys,
                    contentTypes,
                    itemContent = { index -> itemContent(this, index, currentComposer, 0) }
                )
                // A null footer adds nothing after the items.
                when (pagedItems.footer) {
                    null -> {}
                    PageLoadState.LOADING -> {
                        val key = GridItemKey.LOADING
                        // The key doubles as the content type, giving the footer item a type of
                        // its own.
                        scope.item(key, key, content = ProfileContentItem.content)
                    }
                    PageLoadState.ERROR -> {
                        val key = GridItemKey.RETRY
                        // Tapping retry sends PlaybackStartEvent to the view model.
                        val retryContent = { viewModel.onEvent(PlaybackStartEvent) }
                        scope.item(key, key) { RetryRow(retryContent) }
                    }
                }
            }
            else -> {
                val list = result as List<*>
                // The new content is built from the uiState captured at construction, not from the
                // state passed to the update. Any other change made to content since then is
                // therefore replaced.
                val update = { state: ProfileState -> state.copy(content = uiState.withData(list)) }
                callback.setState(update)
            }
        }
    }
}

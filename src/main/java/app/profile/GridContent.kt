package app.profile

import callbacks.GridItemContent
import app.ui.list.ItemKeyProvider
import callbacks.StateUpdate
import composelambda.ComposableLambdaHolder
import contenttypes.ContentTypeProvider
import paging.PageLoadState
import paging.PagedItems
import retry.RetryContent
import staggeredgrid.StaggeredGridScope

// Holds two callbacks; variant 0 fills the grid, variant 1 pushes a new list into the state.
class GridContent : (Any?) -> Unit {
    val variant: Int
    val callback: LayersScreen
    val uiState: PagedItems

    /**
     * Argument order picks the variant; (callback, uiState) gives 1 and (uiState, callback) gives
     * 0.
     */
    constructor(callback: LayersScreen, uiState: PagedItems) {
        variant = 1
        this.callback = callback
        this.uiState = uiState
    }

    /**
     * Swapping these arguments switches to the state-update variant.
     */
    constructor(uiState: PagedItems, callback: LayersScreen) {
        variant = 0
        this.uiState = uiState
        this.callback = callback
    }

    /**
     * Variant 0 expects a StaggeredGridScope and variant 1 expects a List; any other argument
     * fails the cast.
     */
    override fun invoke(result: Any?) {
        when (variant) {
            0 -> {
                val scope = result as StaggeredGridScope
                val pagedItems = uiState
                // One grid item per list entry; an empty list adds none.
                val size = (pagedItems.items as List<*>).size
                val keys = ItemKeyProvider(pagedItems, 3)
                val contentTypes = ContentTypeProvider(16)
                val viewModel = callback
                val itemContent = GridItemContent(pagedItems, 3, viewModel)
                StaggeredGridScope.items(
                    scope,
                    size,
                    keys,
                    contentTypes,
                    ComposableLambdaHolder(1284065259, itemContent, true)
                )
                // After the items, at most one trailing item is added; a null load state adds
                // nothing.
                when (pagedItems.loadState) {
                    null -> {}
                    PageLoadState.LOADING -> {
                        val key = GridItemKey.LOADING
                        // The same key serves as the item key and the content type.
                        scope.item(key, key, LayersComposables.loadingItem)
                    }
                    PageLoadState.ERROR -> {
                        val key = GridItemKey.RETRY
                        val retryContent = RetryContent(7, viewModel)
                        scope.item(key, key, ComposableLambdaHolder(-1914813071, retryContent, true))
                    }
                }
            }
            else -> {
                val list = result as List<*>
                // Any variant other than 0 takes this branch.
                val update = StateUpdate(uiState, list, 4)
                callback.updateState(update)
            }
        }
    }
}

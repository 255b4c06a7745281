/*
 * Turns the grid's scroll position into ItemVisibleEvents. It watches the index of the last
 * visible item, using 0 when none is visible, and reports each new value to the view model. invoke
 * suspends while it collects.
 */
package app.ui.list

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.runtime.snapshotFlow

class StateCollectCoroutine(
    private val gridState: LazyStaggeredGridState,
    private val viewModel: WallpaperViewModel
) {

    suspend operator fun invoke() {
        val stateFlow = snapshotFlow { gridState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0 }
        stateFlow.collect { index -> viewModel.onEvent(ItemVisibleEvent(index)) }
    }
}

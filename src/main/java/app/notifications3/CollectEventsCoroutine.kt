/*
 * Watches a lazy list's scroll position and passes the index of the last visible item to the view
 * model.
 */
package app.notifications3

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow

class CollectEventsCoroutine(private val state: LazyListState, private val viewModel: WallpaperViewModel) {
    suspend fun invokeSuspend() {
        // snapshotFlow emits only when the index changes, and an empty list gives 0.
        snapshotFlow {
            state.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
        }.collect(ViewModelCollector(viewModel, 0))
    }
}

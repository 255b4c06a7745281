/*
 * Turns scrolling into paging requests: each new index of the last visible item goes to the view
 * model as a load-more event, and an empty list sends nothing.
 */
package app.follows

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow

class CollectEventsJob(
    private val listState: LazyListState,
    private val viewModel: FollowsViewModel,
) {
    suspend fun run() {
        snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index }
            .collect { lastIndex ->
                lastIndex?.let { viewModel.onEvent(LoadMoreEvent(it)) }
            }
    }
}

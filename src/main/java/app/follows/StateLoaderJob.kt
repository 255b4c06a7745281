package app.follows

import app.batch.BatchLoader
import wallpaper.LoadState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine

/**
 * Binds the view model's key to its data source and keeps the screen content in step with it.
 */
class StateLoaderJob(
    private val viewModel: FollowsViewModel,
) {
    suspend fun run() {
        val store = viewModel.store
        val key = viewModel.key
        val flow = store.dataSource.getFlow(key)
        // One load-state flow per key, created on first use
        val loadState = store.loadStates.getOrPut(key) { MutableStateFlow(LoadState.IDLE) }
        // combine waits until all three flows have emitted once, then emits on every change; each
        // result replaces the whole content.
        combine(flow, loadState, BatchLoader()).collect { content ->
            viewModel.setState { it.copy(content = content) }
        }
    }
}

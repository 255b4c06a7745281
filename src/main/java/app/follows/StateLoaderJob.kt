/*
 * Keeps the view model's content in step with the cached users and the key's load state, so a
 * change in either flow yields new content.
 */
package app.follows

import app.result.Success
import paging.toContent
import paging.toError
import wallpaper.LoadState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine

class StateLoaderJob(
    private val viewModel: FollowsViewModel,
) {
    suspend fun run() {
        val store = viewModel.store
        val key = viewModel.key
        val flow = store.userListCache.observeUsers(key)
        // One load-state flow per key, created on first use
        val loadState = store.loadStates.getOrPut(key) { MutableStateFlow(LoadState.IDLE) }
        // An empty list shows only the load state's content; otherwise a Success holds the users
        // plus state.toError().
        combine(flow, loadState) { users, state -> if (users.isEmpty()) state.toContent() else Success(users, state.toError()) }.collect { content ->
            viewModel.setState { it.copy(content = content) }
        }
    }
}

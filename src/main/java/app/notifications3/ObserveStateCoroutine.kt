/*
 * Merges the stored notifications, the shared load state and the read ids into one stream of
 * nested pairs and feeds that stream to the view model.
 */
package app.notifications3

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import wallpaper.LoadState

class ObserveStateCoroutine(private val viewModel: WallpaperViewModel) {
    suspend fun observeState() {
        val repository = viewModel.repository
        val localStore = repository.localStore
        val notifications = localStore.notifications
        // a single load state flow, created on first use
        val loadState = repository.loadStates.getOrPut(Unit) {
            MutableStateFlow(LoadState.IDLE)
        }
        // Each value is ((notifications, loadState), readIds). combine first emits once all three
        // sources have emitted, then again whenever any of them changes.
        combine(
            combine(notifications, loadState) { remote, state -> remote to state },
            localStore.readIds
        ) { remote, local ->
            remote to local
        }.collect(ViewModelCollector(viewModel, 1))
    }
}

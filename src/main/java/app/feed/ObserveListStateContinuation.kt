package app.feed

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.snapshotFlow
import app.player.GridStateReader
import kotlinx.coroutines.CoroutineScope

// Forwards snapshot changes of the grid state to the view model
class ObserveListStateContinuation(
    private val gridState: LazyGridState,
    private val viewModel: WallpaperViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Runs until the calling scope is cancelled. snapshotFlow emits only when the values it
        // reads change.
        snapshotFlow(GridStateReader(gridState, 1)).collect(EventEmitter(viewModel, 1))
    }
}

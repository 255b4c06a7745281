package app.comments2

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope

/**
 * Reports the scroll position of the comments list to the view model,
 * which loads the next page when the end is near.
 */
class LoadPageJob(
    private val listState: LazyListState,
    private val viewModel: CommentsViewModel
) : suspend (CoroutineScope) -> Unit {

    /**
     * Never returns on its own, because a snapshot flow does not complete; cancel the scope to
     * stop it.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        snapshotFlow(ModelGetter(listState, 0))
            .collect(ListLoadCallback(viewModel, 0))
    }
}

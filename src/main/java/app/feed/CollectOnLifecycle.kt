/*
 * Ties effect collection to the lifecycle. While the owner is at least STARTED, repeatOnLifecycle
 * runs a CollectActions block in a new coroutine. It cancels that block when the owner drops below
 * STARTED and starts it again on the next start. invoke suspends until the lifecycle is destroyed.
 */
package app.feed

import androidx.compose.foundation.lazy.LazyListState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope

internal class CollectOnLifecycle(
    private val lifecycleOwner: LifecycleOwner,
    private val feedViewModel: WallpaperViewModel,
    private val navController: NavController,
    private val listState: LazyListState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        lifecycleOwner.repeatOnLifecycle(
            Lifecycle.State.STARTED,
            CollectActions(feedViewModel, navController, listState)
        )
    }
}

/*
 * Collects the view model's effects with an ActionCollector of kind 0, so each effect is handled
 * as a feed UiEventBase. invoke suspends until the flow ends or the coroutine is cancelled.
 */
package app.feed

import androidx.compose.foundation.lazy.LazyListState
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope

internal class CollectActions(
    private val feedViewModel: WallpaperViewModel,
    private val navController: NavController,
    private val listState: LazyListState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        feedViewModel.effects.collect(ActionCollector(navController, listState, 0))
    }
}

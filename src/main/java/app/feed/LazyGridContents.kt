package app.feed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import app.result.Success

/**
 * The loaded feed (written from its caller, ComposableAction kinds 0 and 1): the grid of the
 * top-users row, the wallpapers title and the wallpapers, filled by FeedContentBuilder kind 1;
 * the first visible index goes to the view model as ListScroll (ObserveListStateContinuation),
 * which asks for the next page.
 */
object LazyGridContents {
    @JvmStatic
    @Composable
    fun content(state: Success, viewModel: WallpaperViewModel, modifier: Modifier) {
        Box(modifier = modifier) {
            itemsGrid(this, viewModel, state)
        }
    }

    @JvmStatic
    @Composable
    fun itemsGrid(container: BoxScope, viewModel: WallpaperViewModel, state: Success) {
        val gridState = rememberLazyGridState()
        LaunchedEffect(gridState, viewModel) { ObserveListStateContinuation(gridState, viewModel)(this) }
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier.fillMaxSize(),
            state = gridState,
            content = { FeedContentBuilder(state, viewModel, 1).invoke(this) },
        )
    }
}

package app.follows

import androidx.compose.runtime.Composable
import wallpaper3.LayersScreen

/**
 * The follows list's retry footer (written from its caller, FollowsListContent): the retry row of
 * the grids; retrying loads the page again.
 */
@Composable
fun ErrorItem(viewModel: FollowsViewModel) {
    LayersScreen { viewModel.onEvent(ItemUpdateEvent) }
}

/*
 * Switches the own posts screen on the view model's content state. Once loaded, it shows a
 * two-column staggered grid; otherwise it shows a centred placeholder for loading, empty or error,
 * and the error one sends RetryEvent. Alongside, one effect turns the view model's navigation
 * effects into nav controller calls, and another runs StateCollectCoroutine over the grid's scroll
 * state.
 */
package info

import J4.BottomNavigation
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.rememberLazyStaggeredGridState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.resources.resolve
import app.result.RemoteStateEmpty
import app.result.RemoteStateError
import app.result.RemoteStateLoading
import app.result.Success
import app.ui.list.Navigate
import app.ui.list.NavigateBack
import app.ui.list.RetryEvent
import app.ui.list.StateCollectCoroutine
import app.ui.list.WallpaperViewModel
import app.ui.list.wallpaperGridContent
import indicator.IndicatorSize
import loading.LoadingIndicator
import resources.StringResources
import wallpaper3.LayersScreen
import org.koin.androidx.compose.koinViewModel

/**
 * The own posts screen (route app.navigation2.PostsScreen; written from its caller,
 * app/navigation/ScreenFactory 11): the signed-in user's wallpapers in the grid
 * app.ui.list.wallpaperGridContent lays out (like, open the details, more as it scrolls, retry),
 * from the posts view model in Koin.
 */
@Composable
fun InfoScreen(modifier: Modifier?) {
    val viewModel = koinViewModel<WallpaperViewModel>()
    val state by viewModel.uiState.collectAsState()
    val navController = BottomNavigation.LocalNavController.current
    // Keyed on the view model, so one collector runs for as long as this screen stays composed.
    // Unlike WallpaperScreen's collector, it is not paused when the lifecycle drops below STARTED.
    LaunchedEffect(viewModel) {
        viewModel.effects.collect { effect ->
            when (effect) {
                is Navigate -> navController.navigate(effect.destination)
                NavigateBack -> navController.popBackStack()
            }
        }
    }
    // Remembered so the scroll position outlives recomposition; the grid below and
    // StateCollectCoroutine are handed this same state object.
    val gridState = rememberLazyStaggeredGridState()
    LaunchedEffect(gridState) { StateCollectCoroutine(gridState, viewModel)() }
    Box((modifier ?: Modifier).fillMaxSize(), contentAlignment = Alignment.Center) {
        // Any other content state falls to the else branch and draws nothing, leaving the centred
        // box empty.
        when (val content = state.content) {
            is Success -> LazyVerticalStaggeredGrid(
                columns = StaggeredGridCells.Fixed(2),
                modifier = Modifier.fillMaxSize(),
                state = gridState,
                content = wallpaperGridContent(content, viewModel),
            )
            RemoteStateLoading -> LoadingIndicator(size = IndicatorSize.LARGE)
            RemoteStateEmpty -> Text(text = StringResources.emptyMessage.resolve())
            RemoteStateError -> LayersScreen { viewModel.onEvent(RetryEvent) }
            else -> Unit
        }
    }
}

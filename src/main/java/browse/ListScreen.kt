/*
 * Shows the screen's list by collecting the Koin view model's uiState and its one-shot effects.
 * The inner state picks what fills a centered box: the staggered grid on success, a large spinner
 * while loading, an empty-list message, or an error view whose retry sends ItemUpdateEvent.
 * Effects are handled apart from rendering: Navigate opens its destination, ProgressEvent opens
 * the login sheet, and ShowMessage shows a short toast.
 */
package browse

import J4.BottomNavigation
import android.widget.Toast
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.navigation2.LoginSheet
import app.resources.resolve
import app.result.RemoteStateEmpty
import app.result.RemoteStateError
import app.result.RemoteStateLoading
import app.result.Success
import indicator.IndicatorSize
import loading.LoadingIndicator
import resources.StringResources
import wallpaper3.ItemUpdateEvent
import wallpaper3.LayersScreen
import wallpaper3.LazyGridContent
import wallpaper3.Navigate
import wallpaper3.ProgressEvent
import wallpaper3.ShowMessage
import wallpaper3.WallpaperViewModel
import org.koin.androidx.compose.koinViewModel

/**
 * The favourites screen (route app.navigation2.FavouritesScreen; written from its caller,
 * app/navigation/ScreenFactory 6): the signed-in user's liked wallpapers in the grid
 * wallpaper3.LazyGridContent lays out (like, open the details, more as it scrolls, retry), from the
 * favourites view model in Koin.
 */
@Composable
fun ListScreen(modifier: Modifier?) {
    val viewModel = koinViewModel<WallpaperViewModel>()
    val state by viewModel.uiState.collectAsState()
    val navController = BottomNavigation.LocalNavController.current
    val context = LocalContext.current
    // Keyed on the view model, so effect collection starts once per view model instance rather
    // than on every recomposition, and it is cancelled when the screen leaves composition.
    LaunchedEffect(viewModel) {
        viewModel.effects.collect { effect ->
            when (effect) {
                is Navigate -> navController.navigate(effect.destination)
                // A ProgressEvent carries no destination of its own; it always leads to the login
                // sheet route.
                ProgressEvent -> navController.navigate(LoginSheet.INSTANCE)
                is ShowMessage -> Toast.makeText(context, effect.message, Toast.LENGTH_SHORT).show()
            }
        }
    }
    // A null modifier falls back to a plain Modifier, so the box fills the screen either way.
    Box((modifier ?: Modifier).fillMaxSize(), contentAlignment = Alignment.Center) {
        // Any state not matched below falls to else and draws nothing, which leaves the box empty.
        when (val content = state.state) {
            is Success -> LazyVerticalStaggeredGrid(columns = StaggeredGridCells.Fixed(2), modifier = Modifier.fillMaxSize()) {
                LazyGridContent(content, viewModel)(this)
            }
            RemoteStateLoading -> LoadingIndicator(size = IndicatorSize.LARGE)
            RemoteStateEmpty -> Text(text = StringResources.emptyMessage.resolve())
            // Retry only sends ItemUpdateEvent; the grid comes back once the view model emits a
            // new state.
            RemoteStateError -> LayersScreen { viewModel.onEvent(ItemUpdateEvent) }
            else -> Unit
        }
    }
}

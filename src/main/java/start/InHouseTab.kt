/*
 * Shows the in-house wallpaper browser as a navigation destination: InHouseScreen.screen is the
 * nav entry lambda, and InHouseWallpapers does the work. State flows from BrowseViewModel.uiState
 * into a two-column grid, while typing, tab taps and retries flow back as events. The view model's
 * OpenWallpaper effects are turned into navigation to Detail. An image loader is provided locally
 * so that the grid items drawn by ListItemRenderer can load their pictures.
 */
package start

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import J4.BottomNavigation
import app.feed.FeedLoadingContent
import app.image2.cache
import app.layout2.ImageLoader
import app.navigation2.Detail
import app.resources.resolve
import app.result.RemoteStateEmpty
import app.result.RemoteStateError
import app.result.RemoteStateLoading
import app.result.Success
import app.ui.list.ListItemRenderer
import app.ui4.ErrorState
import app.wallpaper.browse.BrowseTabSelected
import app.wallpaper.browse.BrowseViewModel
import app.wallpaper.browse.OpenWallpaper
import app.wallpaper.browse.SearchTextTyped
import app.wallpaper2.Tab as InHouseTab
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf
import resources.StringResources

/**
 * The in-house tab (InHouseDestination): the app's own wallpapers, BrowseViewModel's list over an
 * InHouseKey, one tab per in-house list, drawn by ListItemRenderer's browse rows, under a search
 * field that sends every change (as app/create StateLambda 26 does). A tapped wallpaper opens its
 * details over that list.
 */
object InHouseScreen {
    /**
     * The back-stack entry is ignored; the screen takes nothing from the navigation arguments.
     */
    val screen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { InHouseWallpapers() }
}

@Composable
fun InHouseWallpapers() {
    // parametersOf(true) is passed to the view model's Koin definition. koinViewModel returns the
    // same instance for the same owner across recompositions.
    val viewModel = koinViewModel<BrowseViewModel> { parametersOf(true) }
    val state by viewModel.uiState.collectAsState()
    val navController = BottomNavigation.LocalNavController.current
    // Collects effects for as long as this composable keeps the same view model. Effects other
    // than OpenWallpaper are dropped, and the Detail route carries both the list key and the
    // wallpaper key.
    LaunchedEffect(viewModel) {
        viewModel.effects.collect { effect ->
            if (effect is OpenWallpaper) navController.navigate(Detail(viewModel.key, effect.wallpaper.key))
        }
    }
    // The image widgets read their loader from app.image2.cache, over Koin's coil loader.
    val context = LocalContext.current
    val coilLoader = koinInject<coil.ImageLoader>()
    // Remembered on both inputs, so a new loader wrapper is built only when the coil loader or the
    // context changes.
    val imageLoader = remember(coilLoader, context) { ImageLoader(coilLoader, context) }
    val tabs = listOf(InHouseTab.Premium, InHouseTab.Free, InHouseTab.All)
    // Starts on the tab the view model's key already holds and resets if the view model changes.
    // Local taps update it at once, so the highlight does not wait for the view model.
    var selected by remember(viewModel) { mutableStateOf(viewModel.key.tab) }
    // Also keyed on the view model, so the typed text survives recomposition but starts empty for
    // a new view model.
    val searchText = remember(viewModel) { mutableStateOf(TextFieldValue("")) }
    CompositionLocalProvider(cache provides imageLoader) {
        Column(Modifier.fillMaxSize()) {
            // Each change both updates the field and sends SearchTextTyped at once; nothing here
            // delays or merges keystrokes.
            TextField(
                value = searchText.value,
                onValueChange = { newVal ->
                    searchText.value = newVal
                    viewModel.onEvent(SearchTextTyped(newVal.text))
                },
                modifier = Modifier.fillMaxWidth(),
                singleLine = true,
            )
            // The highlighted index comes from the local selected, looked up in the fixed order
            // Premium, Free, All.
            TabRow(selectedTabIndex = tabs.indexOf(selected)) {
                tabs.forEach { tab ->
                    Tab(
                        selected = selected == tab,
                        onClick = {
                            selected = tab
                            viewModel.onEvent(BrowseTabSelected(tab))
                        },
                        text = { Text(tab.name) }
                    )
                }
            }
            when (val content = state.content) {
                RemoteStateLoading -> FeedLoadingContent()
                RemoteStateEmpty -> Text(StringResources.noWallpapers.resolve(), Modifier.padding(16.dp))
                // A search without a hit leaves the list empty.
                is Success -> if ((content.data as List<*>).isEmpty()) Text(StringResources.noWallpapers.resolve(), Modifier.padding(16.dp))
                else LazyVerticalGrid(GridCells.Fixed(2), Modifier.fillMaxSize()) {
                    // Only the count is given to items; ListItemRenderer reads each wallpaper from
                    // content by its index.
                    items((content.data as List<*>).size) { index ->
                        ListItemRenderer(content, 10, viewModel)(this, index, currentComposer, 0)
                    }
                }
                // A failed load's retry picks the same tab again, which asks for the page again.
                RemoteStateError -> ErrorState(null) { viewModel.onEvent(BrowseTabSelected(selected)) }
            }
        }
    }
}

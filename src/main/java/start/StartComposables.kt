package start

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import J4.BottomNavigation
import app.feed.LazyGridContents
import app.feed.Navigate
import app.image2.cache
import app.feed.WallpaperViewModel
import app.result.Success
import app.layout2.ImageLoader
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

/**
 * Contents of the home graph's tabs, in-house, feed, local and profile (the graph's composable
 * singletons, written from their caller, AppSetupFunction 24). The feed tab shows the feed view
 * model's loaded feed (LazyGridContents) and opens the routes its effects name; the other tabs' screens are not in the build yet and
 * show an empty page until they join.
 */
object StartComposables {
    val introScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { }
    val startScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        val viewModel = koinViewModel<WallpaperViewModel>()
        val state by viewModel.uiState.collectAsState()
        val content = state.content
        // The feed's effects: a tapped wallpaper or user opens its route on the main controller.
        val navController = BottomNavigation.LocalNavController.current
        LaunchedEffect(viewModel) {
            viewModel.effects.collect { effect -> if (effect is Navigate) navController.navigate(effect.destination) }
        }
        if (content is Success) {
            // The image widgets read their loader from app.image2.cache, which nothing above
            // provides yet; the feed provides one over Koin's coil loader (ServiceFactory 10).
            val context = LocalContext.current
            val coilLoader = koinInject<coil.ImageLoader>()
            val imageLoader = remember(coilLoader, context) { ImageLoader(coilLoader, context) }
            CompositionLocalProvider(cache provides imageLoader) {
                LazyGridContents.content(content, viewModel, Modifier.fillMaxSize())
            }
        }
    }
    val introStepScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { }
    val introFinishScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { }
    val introSheet = SortFilterSheetContent.content as androidx.compose.runtime.internal.ComposableLambda
}

package start

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import app.feed.LazyGridContents
import app.image2.cache
import app.feed.WallpaperViewModel
import app.result.Success
import app.layout2.ImageLoader
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

/**
 * Contents of the home graph's tabs, in-house, feed, local and profile (the graph's composable
 * singletons, written from their caller, AppSetupFunction 24). The feed tab shows the feed view
 * model's loaded feed (LazyGridContents); the other tabs' screens are not in the build yet and
 * show an empty page until they join.
 */
object StartComposables {
    val introScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { }
    val startScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        val viewModel = koinViewModel<WallpaperViewModel>()
        val state by viewModel.uiState.collectAsState()
        val content = state.content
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
}

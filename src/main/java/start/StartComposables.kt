package start

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import app.feed.LazyGridContents
import app.feed.WallpaperViewModel
import app.result.Success
import org.koin.androidx.compose.koinViewModel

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
            LazyGridContents.content(content, viewModel, Modifier.fillMaxSize())
        }
    }
    val introStepScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { }
    val introFinishScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { }
}

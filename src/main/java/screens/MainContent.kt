package screens

import J4.BottomNavigation
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import app.navigation.MainScreenContent
import app.navigation.WallpaperViewModel
import app.navigation2.HomeScreen
import org.koin.androidx.compose.koinViewModel

/**
 * The main screen's root, the content MainActivity shows (ComposeContentLambda2 kind 11); written
 * from its callers: it gives MainScreenContent the nav controller (also to the bottom bar), the
 * main view model, the home graph as the start route and the current back stack entry.
 */
object MainContent {

    val BLOCK: @Composable () -> Unit = {
        val navController = rememberNavController()
        val viewModel = koinViewModel<WallpaperViewModel>()
        val currentEntry = navController.currentBackStackEntryAsState()
        CompositionLocalProvider(BottomNavigation.LocalNavController provides navController) {
            MainScreenContent(viewModel, Modifier.fillMaxSize(), navController, HomeScreen.INSTANCE, currentEntry)()
        }
    }
}

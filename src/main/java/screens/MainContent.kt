@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package screens

import J4.BottomNavigation
import R.BottomSheetController
import androidx.compose.foundation.layout.Box
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.compose.rememberNavController
import app.animation.Components
import app.navigation.WallpaperViewModel
import app.navigation2.HomeScreen
import app.ui.ScreenContent
import androidx.compose.ui.platform.LocalContext
import app.image2.cache
import app.layout2.ImageLoader
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

/**
 * The main screen's root, the content MainActivity shows (ComposeContentLambda2 kind 11); written
 * from its callers: the main scaffold (ScreenContent kind 1: the nav host, MainScreenContent, with
 * the bottom bar, the main view model and the home graph as the start route) and the sheet host,
 * under the toast host (app/animation/Components, which provides the toast controller the screens'
 * effects show their messages on), the nav controller (also the bottom bar's) and the image loader
 * the image widgets of all screens load with.
 */
object MainContent {

    val BLOCK: @Composable () -> Unit = {
        // The sheet destinations' navigator, added to the controller; its sheet host shows them above
        // the main screen.
        val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
        val sheetNavigator = remember(sheetState) { BottomSheetController(sheetState) }
        val navController = rememberNavController(sheetNavigator)
        val viewModel = koinViewModel<WallpaperViewModel>()
        // The image widgets of every screen read their loader from app.image2.cache, over Koin's
        // coil loader (ServiceFactory 10); app/di has no definition of app.layout2.ImageLoader.
        val context = LocalContext.current
        val coilLoader = koinInject<coil.ImageLoader>()
        val imageLoader = remember(coilLoader, context) { ImageLoader(coilLoader, context) }
        CompositionLocalProvider(
            BottomNavigation.LocalNavController provides navController,
            cache provides imageLoader,
        ) {
            val screen: @Composable () -> Unit = {
                Box(Modifier.fillMaxSize()) {
                    ScreenContent(navController, viewModel, Modifier.fillMaxSize(), HomeScreen.INSTANCE, 1).invoke(currentComposer, 0)
                    // The sheet host: the sheets open above the main screen.
                    ModalBottomSheetLayout({ sheetNavigator.content.invoke(this, currentComposer, 0) }, Modifier.fillMaxSize(), sheetState) { }
                }
            }
            Components.Content(Modifier.fillMaxSize(), rememberComposableLambda(-1626399546, true, screen), currentComposer, 0)
        }
    }
}

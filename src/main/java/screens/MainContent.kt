@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package screens

import J4.BottomNavigation
import R.BottomSheetController
import androidx.compose.animation.core.spring
import androidx.compose.foundation.layout.Box
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import app.animation.ColorFader
import app.animation.ToastController
import app.locals.LocalToastController
import app.navigation.MainScreenContent
import app.navigation.WallpaperViewModel
import app.navigation2.HomeScreen
import androidx.compose.ui.platform.LocalContext
import app.image2.cache
import app.layout2.ImageLoader
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

/**
 * The main screen's root, the content MainActivity shows (ComposeContentLambda2 kind 11); written
 * from its callers: it gives MainScreenContent the nav controller (also to the bottom bar), the
 * main view model, the home graph as the start route and the current back stack entry, under the
 * toast controller the screens' effects show their messages on and the image loader the image
 * widgets of all screens load with (the toast host, as
 * app/animation/Components builds it: the shown toast fades in over the screen).
 */
object MainContent {

    val BLOCK: @Composable () -> Unit = {
        // The sheet destinations' navigator, added to the controller; its sheet host shows them above
        // the main screen.
        val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
        val sheetNavigator = remember(sheetState) { BottomSheetController(sheetState) }
        val navController = rememberNavController(sheetNavigator)
        val viewModel = koinViewModel<WallpaperViewModel>()
        val currentEntry = navController.currentBackStackEntryAsState()
        val toast = remember { mutableStateOf<(@Composable () -> Unit)?>(null) }
        val fader = remember { ColorFader(spring(), spring()) }
        val scope = rememberCoroutineScope()
        val toastController = remember {
            @Suppress("UNCHECKED_CAST")
            ToastController(scope, fader) { content ->
                toast.value = content as (@Composable () -> Unit)?
                Unit
            }
        }
        // The image widgets of every screen read their loader from app.image2.cache, over Koin's
        // coil loader (ServiceFactory 10); app/di has no definition of app.layout2.ImageLoader.
        val context = LocalContext.current
        val coilLoader = koinInject<coil.ImageLoader>()
        val imageLoader = remember(coilLoader, context) { ImageLoader(coilLoader, context) }
        CompositionLocalProvider(
            BottomNavigation.LocalNavController provides navController,
            LocalToastController provides toastController,
            cache provides imageLoader,
        ) {
            Box(Modifier.fillMaxSize()) {
                MainScreenContent(viewModel, Modifier.fillMaxSize(), navController, HomeScreen.INSTANCE, currentEntry)()
                // The sheet host: the sheets open above the main screen.
                ModalBottomSheetLayout({ sheetNavigator.content.invoke(this, currentComposer, 0) }, Modifier.fillMaxSize(), sheetState) { }
                val shown = toast.value
                if (shown != null) {
                    Box(
                        Modifier.align(Alignment.BottomCenter).navigationBarsPadding().padding(bottom = 96.dp)
                            .graphicsLayer { alpha = fader.progress.value }
                    ) { shown() }
                }
            }
        }
    }
}

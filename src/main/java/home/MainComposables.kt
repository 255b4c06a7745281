package home

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.image2.cache
import app.layout2.ImageLoader
import org.koin.compose.koinInject
import androidx.navigation.NavBackStackEntry
import app.comments.presentation.mainRoute
import app.create.RouteFactory

/**
 * Contents of the main graph's screens (the graph's composable singletons, written from their
 * caller, AppSetupFunction 24): the editor, which the bottom bar's centre action opens: the create
 * route's key (a saved project, or none) opens RouteFactory's MAIN body, PickerScreen's editor.
 */
object MainComposables {
    val editor: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { entry ->
        // The editor's image widgets read their loader from app.image2.cache, as the feed's do: one
        // over Koin's coil loader (ServiceFactory 10).
        val context = LocalContext.current
        val coilLoader = koinInject<coil.ImageLoader>()
        val imageLoader = remember(coilLoader, context) { ImageLoader(coilLoader, context) }
        CompositionLocalProvider(cache provides imageLoader) {
            RouteFactory.MAIN(this, entry)
        }
    }

    // The details screen of a Detail route (AppSetupFunction 24); its twin is RouteComposables.mainRoute,
    // which reads the same two arguments.
    val detail: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { entry -> mainRoute(entry) }
}

package home

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.comments.presentation.mainRoute

/**
 * Contents of the main graph's screens (the graph's composable singletons, written from their
 * caller, AppSetupFunction 24): the editor, which the bottom bar's centre action opens. The
 * editor's screen is not in the build yet; it shows here when it joins, and an empty page until
 * then.
 */
object MainComposables {
    val editor: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { }

    // The details screen of a Detail route (AppSetupFunction 24); its twin is RouteComposables.mainRoute,
    // which reads the same two arguments.
    val detail: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { entry -> mainRoute(entry) }
}

/*
 * Three navigation destinations, one per route type. Each decodes its route from the back stack
 * entry, builds a Koin view model with the route's values as parameters, and shows the matching
 * screen.
 */
package app.comments.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import app.comments2.CommentsViewModel
import app.likes.LikesViewModel
import ui.ComposeUtils.UserSection
import app.wallpaper2.WallpaperKey
import kotlinx.serialization.json.Json
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun mainRoute(entry: NavBackStackEntry) {
    val route = entry.toRoute<MainRoute>()
    // The repository key travels through the route as a JSON string.
    val repositoryKey = Json.decodeFromString(WallpaperKey.serializer(), route.repositoryKeyJson)
    // The two parameters go in this order, so the view model's definition must take them in the
    // same order.
    val vm = koinViewModel<WallpaperDetailsViewModel>(parameters = {
        parametersOf(repositoryKey, route.currentWallpaperKey)
    })
    WallpaperDestination(entry, Modifier, vm)
}

@Composable
fun likesRoute(entry: NavBackStackEntry) {
    val route = entry.toRoute<LikesRoute>()
    val vm = koinViewModel<LikesViewModel>(parameters = {
        parametersOf(route.wallpaperKey)
    })
    UserSection(viewModel = vm)
}

@Composable
fun commentsRoute(entry: NavBackStackEntry) {
    val route = entry.toRoute<CommentsRoute>()
    val vm = koinViewModel<CommentsViewModel>(parameters = {
        parametersOf(route.wallpaperKey)
    })
    CommentsScreen(
        navEntry = entry,
        viewModel = vm,
    )
}

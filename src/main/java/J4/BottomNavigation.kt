package J4

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import app.navigation.NavigationCallback

/**
 * The main screen's bottom navigation (written from its callers, NavigationCallback and
 * AnimatedVisibilityContent): a tab opens its route on top of the graph's start destination,
 * keeping and restoring each tab's state.
 */
object BottomNavigation {

    /**
     * The main screen's nav controller, provided by MainContent; without it the bar fails with the
     * message of RouteDescriptorFactory's last case.
     */
    val LocalNavController: ProvidableCompositionLocal<NavHostController> = staticCompositionLocalOf {
        throw IllegalStateException("Nav Controller Not Provided")
    }

    @Suppress("UNCHECKED_CAST")
    fun navigateTo(route: Any, navController: NavHostController) {
        navController.navigate(route, NavigationCallback(navController, 2) as NavOptionsBuilder.() -> Unit)
    }
}

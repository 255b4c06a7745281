package app.navigation

import J4.BottomNavigation
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import app.navigation2.Create
import app.navigation2.Detail
import app.navigation2.FeedDestination
import app.navigation2.InHouseDestination
import app.navigation2.LocalDestination
import app.navigation2.ProfileDestination
import app.wallpaper2.SingleWallpaper

/**
 * kind selects the behaviour. 0 takes a String key, 1 takes a bottom bar index, and any other
 * value takes a NavOptionsBuilder. A p1 of the wrong type throws ClassCastException.
 */
class NavigationCallback(
    val navController: NavHostController,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // simple key param — navigate to detail screen
                val key = p1 as String
                // The same key is used both to build the WallpaperKey and as Detail's second
                // argument.
                navController.navigate(Detail(SingleWallpaper(key), key))
                return Unit
            }
            1 -> {
                // bottom nav selection
                when (p1 as Int) {
                    // These indices must match navBarIndex in MainScreenContent: 0 InHouse, 3
                    // Local, 4 Profile. Values outside 0..4 navigate nowhere but still return
                    // normally.
                    0 -> BottomNavigation.navigateTo(InHouseDestination.INSTANCE, navController)
                    1 -> BottomNavigation.navigateTo(FeedDestination.INSTANCE, navController)
                    2 -> BottomNavigation.navigateTo(Create(null), navController)
                    3 -> BottomNavigation.navigateTo(LocalDestination(false), navController)
                    4 -> BottomNavigation.navigateTo(ProfileDestination.INSTANCE, navController)
                }
                return Unit
            }
            else -> {
                // navigation options: pop up to the graph's start destination, saving state
                val options = p1 as NavOptionsBuilder
                // Only the flag on the new PopUpToBuilder is copied into the options; the builder
                // itself is not kept.
                val saved = PopUpToBuilder()
                saved.saveState = true
                options.popUpTo(navController.graph.findStartDestination().id) { saveState = saved.saveState }
                options.launchSingleTop = true
                options.restoreState = true
                return Unit
            }
        }
    }
}

package J4

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.navbar.NavigationAction
import app.navbar.NavigationItem
import app.navigation.NavigationCallback
import app.resources.ButtonShape
import app.ui3.UiHelpers
import com.`in`.w3d.R

/**
 * The main screen's bottom bar (written from its caller, AnimatedVisibilityContent): the tabs
 * in-house, feed, local and profile around the centre create action, in NavigationCallback's
 * index order; [selectedIndex] marks the open tab.
 */
@Composable
fun BottomNavigation.BottomBar(selectedIndex: Int) {
    val navController = BottomNavigation.LocalNavController.current
    UiHelpers.NavigationBar(
        listOf(
            NavigationItem(ButtonShape(R.drawable.ic_nav_in_house), ButtonShape(R.drawable.ic_nav_in_house)),
            NavigationItem(ButtonShape(R.drawable.ic_nav_feed), ButtonShape(R.drawable.ic_nav_feed)),
            NavigationAction,
            NavigationItem(ButtonShape(R.drawable.ic_nav_local), ButtonShape(R.drawable.ic_nav_local)),
            NavigationItem(ButtonShape(R.drawable.ic_nav_profile), ButtonShape(R.drawable.ic_nav_profile)),
        ),
        Modifier,
        selectedIndex,
    ) { index -> NavigationCallback(navController, 1).invoke(index) }
}

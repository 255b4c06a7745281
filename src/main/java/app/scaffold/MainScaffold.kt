package app.scaffold

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController

/**
 * The main screen's frame (written from its caller, ScreenContent case 1): the content over the
 * frame's area, and [topBar] above it when given. The bottom bar is the nav host's own
 * (MainScreenContent shows it on the home graph), so [showBottomBar] and [navController] are
 * taken but not read here.
 */
@Composable
fun MainScaffold(
    navController: NavHostController,
    modifier: Modifier,
    showBottomBar: Boolean,
    topBar: (@Composable () -> Unit)?,
    content: @Composable () -> Unit,
) {
    Column(modifier) {
        topBar?.invoke()
        content()
    }
}

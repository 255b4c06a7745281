package start

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/**
 * Contents of the home graph's tabs, in-house, feed, local and profile (the graph's composable
 * singletons, written from their caller, AppSetupFunction 24). The tabs' screens are not in the
 * build yet; each tab shows its screen here when it joins, and an empty page until then.
 */
object StartComposables {
    val introScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { }
    val startScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { }
    val introStepScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { }
    val introFinishScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { }
}

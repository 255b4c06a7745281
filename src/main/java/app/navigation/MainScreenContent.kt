/*
 * Lays out a NavHost that fills the height left above a bottom bar, shows the bar only while the
 * current destination sits in the HomeScreen graph, and sets the system navigation bar colour to
 * match. The current back stack entry from currentEntry drives both that visibility and the
 * selected bar index, and is read again on every recomposition. Transitions, the graph builder and
 * the bar offsets are remembered objects, so they are built once per composition.
 */
package app.navigation

import Ba.DependencyModule
import J4.BottomNavigation
import android.app.Activity
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.di.AppSetupFunction
import theme.ThemeColors
import theme.ThemeLocals
import app.navigation2.HomeScreen
import app.navigation2.InHouseDestination
import app.navigation2.LocalDestination
import app.navigation2.ProfileDestination
import app.navigation2.Route

@Suppress("UNCHECKED_CAST")
class MainScreenContent(
    val viewModel: WallpaperViewModel,
    val theme: Modifier,
    val navController: NavHostController,
    val navigator: Route,
    val currentEntry: State<*>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
            app.ui4.MainEffects.Observe(viewModel)

            // column layout node that hosts the nav host and the bottom bar
            Column(Modifier, Arrangement.Top, Alignment.CenterHorizontally) {

            // weight(1f) gives the host all height the bar does not take, and animateContentSize
            // animates the host as the bar appears or disappears.
            val hostModifier = theme.fillMaxWidth(1.0f)
                .weight(1.0f)
                .animateContentSize()
            // Each value is kept across recompositions: it is created and remembered only once.
            var enterValue: Any = remember {
                AppSetupFunction(2)
            }
            val enterTransition = enterValue as AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition
            var exitValue: Any = remember {
                AppSetupFunction(13)
            }
            val exitTransition = exitValue as AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition
            var builderValue: Any = remember {
                AppSetupFunction(24)
            }
            val graphBuilder = builderValue as NavGraphBuilder.() -> Unit
            // The same pair is passed for push and pop, so going back animates like going forward;
            // navigator is the start destination, and no route class or size transform is given.
            NavHost(
                navController, navigator, hostModifier, Alignment.TopStart, null, emptyMap(),
                enterTransition, exitTransition, enterTransition, exitTransition, null, graphBuilder
            )

            // Checks the parent graph, not the destination itself; a null entry or a destination
            // without a parent yields false, which hides the bar.
            val isHome = (currentEntry.value as NavBackStackEntry?)?.destination?.parent?.let { route ->
                route.hasRoute(HomeScreen::class)
            } ?: false

            // The system navigation bar takes the bottomBar colour only while the bar is shown on
            // home.
            if (isHome) {
                // The cast requires the composition to run with an Activity as its context; the
                // colour is set again on each recomposition of this branch.
                val window = (LocalContext.current as Activity).window
                val colors = ThemeLocals.LocalColors.current as ThemeColors
                window.setNavigationBarColor(colors.navigationBar.toArgb())
            } else {
                val window = (LocalContext.current as Activity).window
                val colors = ThemeLocals.LocalColors.current as ThemeColors
                window.setNavigationBarColor(colors.background.toArgb())
            }

            // Values follow the bottom-bar indices used by NavigationCallback kind 1; index 2 is
            // never chosen here, and a null entry or any other route gives 1.
            val navBarIndex = (currentEntry.value as NavBackStackEntry?)?.destination?.let { route ->
                when {
                    route.hasRoute(InHouseDestination::class) -> 0
                    route.hasRoute(LocalDestination::class) -> 3
                    route.hasRoute(ProfileDestination::class) -> 4
                    else -> 1
                }
            } ?: 1

            var enterOffsetValue: Any = remember {
                DependencyModule(2)
            }
            val enterOffset = enterOffsetValue as (Int) -> Int
            val barEnter = slideInVertically(initialOffsetY = enterOffset)
            // A zero-length tween makes the bar leave without visible motion, while the entry
            // slide keeps the default spec.
            val tween = tween<androidx.compose.ui.unit.IntOffset>(0)
            var exitOffsetValue: Any = remember {
                DependencyModule(2)
            }
            val exitOffset = exitOffsetValue as (Int) -> Int
            val slideOffset = exitOffset
            // The bar content stays composed while isHome is true or its exit is still running,
            // and it receives the index computed above.
            AnimatedVisibility(
                isHome, Modifier, barEnter,
                slideOutVertically(tween, slideOffset), "AnimatedVisibility"
            ) { AnimatedVisibilityContent(navBarIndex)(this) }

            // Closes the column, so the nav host and the bar both sit inside it.
            }
    }
}

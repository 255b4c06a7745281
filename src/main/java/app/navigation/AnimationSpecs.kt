/*
 * Serves as a single function object whose kind picks one of two roles: offset kinds (0–4, 6–11,
 * 21–23) take a width in pixels and return a horizontal slide offset, and the remaining kinds
 * build an EnterTransition or ExitTransition. Transition kinds create a new AnimationSpecs of an
 * offset kind and cast it to (Int) -> Int, so one class supplies both the transition and the
 * offset lambda it uses. Kinds 12, 26 and 27 read the back stack entries of the
 * AnimatedContentTransitionScope they receive and choose per route, while the other transition
 * kinds ignore p1. Any kind not listed falls through to a vertical slide-in.
 */
@file:Suppress("UNCHECKED_CAST")

package app.navigation

import Ba.DependencyModule
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.slideOutVertically
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination.Companion.hasRoute
import app.navigation2.Follows
import app.navigation2.SettingsScreen

/**
 * Slide offsets and enter/exit transitions used by the navigation graph.
 */
class AnimationSpecs(val kind: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // Offset kinds cast p1 to Int, so calling them with anything else throws
        // ClassCastException; kinds 0, 1, 3 and 21 all give +width/2, and kinds 2, 4, 6–11, 22 and
        // 23 all give -width/4.
        return when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val w = p1 as Int
                // Integer division truncates: a width of 1081 gives 540, so the content starts
                // just over half a screen to the right.
                w / 2
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val w = p1 as Int
                w / 2
            }
            // Unary minus binds before division, and division truncates toward zero: a width of
            // 1081 becomes -1081 / 4 = -270, a quarter-screen shift to the left.
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val fullWidth = p1 as Int
                -fullWidth / 4
            }
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val w = p1 as Int
                w / 2
            }
            4 -> {
                @Suppress("UNCHECKED_CAST")
                val fullWidth = p1 as Int
                -fullWidth / 4
            }
            5 -> {
                // Enters from +width/2 through kind 0 while fading in; with a 1080-pixel width the
                // screen starts 540 pixels to the right.
                slideInHorizontally(initialOffsetX = AnimationSpecs(0) as (Int) -> Int).plus(
                    fadeIn()
                )
            }
            6 -> {
                @Suppress("UNCHECKED_CAST")
                val fullWidth = p1 as Int
                -fullWidth / 4
            }
            7 -> {
                @Suppress("UNCHECKED_CAST")
                val w = p1 as Int
                -w / 4
            }
            8 -> {
                @Suppress("UNCHECKED_CAST")
                val w = p1 as Int
                -w / 4
            }
            9 -> {
                @Suppress("UNCHECKED_CAST")
                val fullWidth = p1 as Int
                -fullWidth / 4
            }
            10 -> {
                @Suppress("UNCHECKED_CAST")
                val w = p1 as Int
                -w / 4
            }
            11 -> {
                @Suppress("UNCHECKED_CAST")
                val w = p1 as Int
                -w / 4
            }
            // Reads the target entry's destination with no null check. Moving to a Follows route yields
            // EnterTransition.None; anything else slides by -width/4 through kind 6.
            12 -> {
                val state = p1 as AnimatedContentTransitionScope<NavBackStackEntry>
                val targetRoute = state.targetState.destination
                if (targetRoute.hasRoute(Follows::class))
                    EnterTransition.None
                else
                    slideInHorizontally(initialOffsetX = AnimationSpecs(6) as (Int) -> Int).plus(
                        fadeIn()
                    )
            }
            13 -> {
                // Exits with the horizontal offset computed by DependencyModule(2), combined with
                // a fade-out; kind 28 builds the same transition.
                slideOutHorizontally(targetOffsetX = DependencyModule(2)
                ).plus(
                    fadeOut()
                )
            }
            14 -> {
                slideInVertically(initialOffsetY = DependencyModule(2))
            }
            15 -> {
                ExitTransition.None
            }
            16 -> {
                EnterTransition.None
            }
            17 -> {
                slideOutVertically(targetOffsetY = DependencyModule(2))
            }
            18 -> {
                // Same slide-in as kind 5, but its offset comes from kind 21, which computes the
                // same +width/2.
                slideInHorizontally(initialOffsetX = AnimationSpecs(21) as (Int) -> Int).plus(
                    fadeIn()
                )
            }
            19 -> {
                slideInVertically(initialOffsetY = DependencyModule(2))
            }
            20 -> {
                ExitTransition.None
            }
            21 -> {
                @Suppress("UNCHECKED_CAST")
                val w = p1 as Int
                w / 2
            }
            22 -> {
                @Suppress("UNCHECKED_CAST")
                val w = p1 as Int
                -w / 4
            }
            23 -> {
                @Suppress("UNCHECKED_CAST")
                val w = p1 as Int
                -w / 4
            }
            24 -> {
                EnterTransition.None
            }
            25 -> {
                slideOutVertically(targetOffsetY = DependencyModule(2))
            }
            // Reads the initial entry's parent graph, while kind 27 reads the target's. A null route, or any route other than
            // SettingsScreen, falls back to ExitTransition.None.
            26 -> {
                val state = p1 as AnimatedContentTransitionScope<NavBackStackEntry>
                // parent is the navigation graph that contains the destination, so the check
                // matches any screen nested in the SettingsScreen graph rather than the
                // destination's own route.
                val targetRoute = state.initialState.destination.parent
                if (targetRoute != null && targetRoute.hasRoute(SettingsScreen::class))
                    // Slides out to -width/4 through kind 23 while fading; a 1080-pixel width ends
                    // 270 pixels to the left.
                    slideOutHorizontally(targetOffsetX = AnimationSpecs(23) as (Int) -> Int).plus(
                        fadeOut()
                    )
                else
                    ExitTransition.None
            }
            // Mirror of kind 26: SettingsScreen slides by -width/4 through kind 22, and anything
            // else gives EnterTransition.None.
            27 -> {
                val state = p1 as AnimatedContentTransitionScope<NavBackStackEntry>
                val targetRoute = state.targetState.destination.parent
                if (targetRoute != null && targetRoute.hasRoute(SettingsScreen::class))
                    slideInHorizontally(initialOffsetX = AnimationSpecs(22) as (Int) -> Int).plus(
                        fadeIn()
                    )
                else
                    EnterTransition.None
            }
            28 -> {
                slideOutHorizontally(targetOffsetX = DependencyModule(2)
                ).plus(
                    fadeOut()
                )
            }
            else -> slideInVertically(initialOffsetY = DependencyModule(2))
        }
    }
}

@file:Suppress("UNCHECKED_CAST")

package account

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally

/**
 * Transitions of the settings graph's home screen (written from its caller, AppSetupFunction 24):
 * kind 18 enters (and pop-enters) sliding in from half the width with a fade, kind 19 pop-exits
 * sliding out by half the width with a fade. Any other kind halves the size it is given.
 */
class AccountNavLambda(val kind: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            18 -> {
                arg as AnimatedContentTransitionScope<*>
                slideInHorizontally(initialOffsetX = AccountNavLambda(20) as (Int) -> Int).plus(fadeIn())
            }
            19 -> {
                arg as AnimatedContentTransitionScope<*>
                slideOutHorizontally(targetOffsetX = AccountNavLambda(20) as (Int) -> Int).plus(fadeOut())
            }
            else -> (arg as Int) / 2
        }
    }
}

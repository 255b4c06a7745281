@file:Suppress("UNCHECKED_CAST")

package start

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut

/**
 * Transitions of the home graph's tabs (written from its caller, AppSetupFunction 24), with
 * IntroNavLambda: kinds 2, 4 and 7 (enter and pop-enter) fade a tab in, kinds 1, 3, 5, 6 and 8
 * (exit and pop-exit) fade it out.
 */
class StartNavLambda(val kind: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        arg as AnimatedContentTransitionScope<*>
        return when (kind) {
            2, 4, 7 -> fadeIn()
            else -> fadeOut()
        }
    }
}

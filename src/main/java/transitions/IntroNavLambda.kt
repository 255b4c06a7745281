@file:Suppress("UNCHECKED_CAST")

package transitions

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut

/**
 * Transitions of the home graph's tabs (written from its caller, AppSetupFunction 24): a tab
 * fades in when it is entered (kinds 15, 16, 18, 20 and 26: enter and pop-enter) and fades out
 * when it is left (kinds 17, 19 and 21: exit and pop-exit), so switching tabs cross-fades.
 */
class IntroNavLambda(val kind: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        arg as AnimatedContentTransitionScope<*>
        return when (kind) {
            17, 19, 21 -> fadeOut()
            else -> fadeIn()
        }
    }
}

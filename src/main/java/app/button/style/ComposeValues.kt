@file:JvmName("ComposeValues")

package app.button.style

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

// Compose value classes for the Java files of the design kit, which see Color as a long and Dp as
// a float and cannot call their mangled members.

fun boxDp(value: Float): Any = Dp(value)

fun colorEquals(first: Long, second: Long): Boolean = Color(first.toULong()) == Color(second.toULong())

fun colorToString(value: Long): String = Color(value.toULong()).toString()

/** Closes the colour lambda's group and returns the colour boxed, as ButtonColorProvider's cases end. */
fun endColorGroup(composer: Composer, value: Long): Any {
    composer.endReplaceGroup()
    return Color(value.toULong())
}

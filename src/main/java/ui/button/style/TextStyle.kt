package ui.button.style

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color

/**
 * The when in resolveColor is exhaustive, so each new constant needs its own branch.
 */
enum class TextStyle {
    SOLID,

    OUTLINE,

    FADED;

    /**
     * Picks the colour that this style takes from the given button colours.
     */
    @Composable
    fun resolveColor(color: ButtonStyleType): Long = ((when (this) {
        SOLID -> color.contentStyle
        OUTLINE -> color.iconStyle
        FADED -> color.focusStyle
    } as Function2<Composer, Int, Any?>).invoke(currentComposer, 0) as Color).value.toLong()
}

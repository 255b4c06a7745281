package theme

import androidx.compose.runtime.staticCompositionLocalOf

object ThemeLocals {

    @JvmField
    val LocalColors = staticCompositionLocalOf { ThemeColors() }
}

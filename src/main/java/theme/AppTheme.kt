package theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

/**
 * Reads the current theme values from their composition locals.
 */
object AppTheme {

    val colors: ThemeColors
        @Composable
        @ReadOnlyComposable
        get() = ThemeLocals.LocalColors.current
}

/*
 * Each property returns the nearest provided value of its composition local in ThemeLocals, or
 * that local's default instance when no provider sits above the caller. @ReadOnlyComposable lets
 * other composables call these getters without adding a group of their own.
 */
package theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

/**
 * Reads the current theme values from their composition locals.
 */
object AppTheme {

    /**
     * ThemeLocals also declares LocalBorders, which has no getter here.
     */
    val colors: ThemeColors
        @Composable
        @ReadOnlyComposable
        get() = ThemeLocals.LocalColors.current

    val spacing: AppSpacing
        @Composable
        @ReadOnlyComposable
        get() = ThemeLocals.LocalSpacing.current

    val corners: Corners
        @Composable
        @ReadOnlyComposable
        get() = ThemeLocals.LocalCorners.current

    val radius: Radius
        @Composable
        @ReadOnlyComposable
        get() = ThemeLocals.LocalRadius.current

    val iconSize: IconSizes
        @Composable
        @ReadOnlyComposable
        get() = ThemeLocals.LocalIconSize.current

    val shadows: Shadows
        @Composable
        @ReadOnlyComposable
        get() = ThemeLocals.LocalShadows.current

    val typography: AppTypography
        @Composable
        @ReadOnlyComposable
        get() = ThemeLocals.LocalTypography.current
}

/*
 * Declares one static composition local per theme token class, each defaulting to that class's
 * no-argument instance; @JvmField exposes them to Java as plain static fields.
 */
package theme

import androidx.compose.runtime.staticCompositionLocalOf

object ThemeLocals {

    /**
     * Because these are static locals, providing a new value recomposes everything below the
     * provider, not only the readers.
     */
    @JvmField
    val LocalColors = staticCompositionLocalOf { ThemeColors() }

    @JvmField
    val LocalSpacing = staticCompositionLocalOf { AppSpacing() }

    @JvmField
    val LocalCorners = staticCompositionLocalOf { Corners() }

    @JvmField
    val LocalRadius = staticCompositionLocalOf { Radius() }

    @JvmField
    val LocalIconSize = staticCompositionLocalOf { IconSizes() }

    @JvmField
    val LocalShadows = staticCompositionLocalOf { Shadows() }

    @JvmField
    val LocalTypography = staticCompositionLocalOf { AppTypography() }

    @JvmField
    val LocalBorders = staticCompositionLocalOf { Borders() }
}

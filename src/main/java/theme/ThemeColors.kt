/*
 * Defines the theme's colour set as constructor parameters with defaults, isDark true among them,
 * so a theme can override single colours by name. ThemeLocals.LocalColors uses the all-default
 * instance when no colours are provided.
 */
package theme

import androidx.compose.ui.graphics.Color

/**
 * As a plain class rather than a data class, it has no copy or value equality, so changing a
 * colour means building a new instance with every override passed.
 */
class ThemeColors(
    val primary: Color = Color(0xFF6750A4),
    val background: Color = Color(0xFF111318),
    val surface: Color = Color(0xFF1D2024),
    val surfaceVariant: Color = Color(0xFF2B2E33),
    val onSurface: Color = Color(0xFFE2E2E9),
    val onSurfaceVariant: Color = Color(0xFFC4C6D0),
    val text: Color = Color(0xFFFFFFFF),
    // uikit: the colours of the navigation bar, buttons and shadows (app/ui3/UiHelpers.kt).
    val foreground: Color = Color(0xFFFFFFFF),
    val inactive: Color = Color(0xFF8E9099),
    val navigationBar: Color = Color(0xFF1D2024),
    val primaryContainer: Color = Color(0xFF4F378B),
    val onPrimaryContainer: Color = Color(0xFFEADDFF),
    val secondaryContainer: Color = Color(0xFF4A4458),
    val onSecondaryContainer: Color = Color(0xFFE8DEF8),
    val accent: Color = Color(0xFFD0BCFF),
    val accentOutline: Color = Color(0x80D0BCFF),
    val outline: Color = Color(0xFF8E9099),
    val disabled: Color = Color(0x61E2E2E9),
    val disabledContainer: Color = Color(0x1FE2E2E9),
    val disabledOutline: Color = Color(0x1FE2E2E9),
    val onImage: Color = Color(0xFFFFFFFF),
    val content: Color = Color(0xFFE2E2E9),
    val isDark: Boolean = true,
)

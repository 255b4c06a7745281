/*
 * Holds a foreground color plus an optional border and background color.
 */
package app.button.style

import androidx.compose.ui.graphics.Color

public data class Colors(
    public val foreground: Color,
    public val borderColor: Color? = null,
    public val background: Color? = null,
)

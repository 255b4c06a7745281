package app.modifier

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.Shadow

/**
 * Draws the theme shadow behind the shape; elevation, when given, replaces the shadow's spread.
 */
fun Modifier.themedShadow(shadow: Shadow, shape: Shape, elevation: Dp = 0.dp): Modifier =
    this.shadow(
        elevation = if (elevation > 0.dp) elevation else shadow.spread + shadow.radius,
        shape = shape,
        clip = false,
        ambientColor = shadow.color,
        spotColor = shadow.color,
    )

/** Background only when a colour is given. */
fun Modifier.optionalBackground(color: Color?, shape: Shape): Modifier =
    if (color != null) background(color, shape) else this

/** Border only when a colour is given. */
fun Modifier.optionalBorder(width: Dp, color: Color?, shape: Shape): Modifier =
    if (color != null) border(width, color, shape) else this

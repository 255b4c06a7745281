/*
 * Draws a fixed-size circular box, filled with the given colour or the theme's, with the content
 * centred in it; roundedClip is a thin wrapper over clip.
 */
package app.frame

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import drawing.CornerSize
import theme.ThemeLocals

/**
 * Clips drawing to the shape, so whatever draws after this modifier stays inside it.
 */
fun Modifier.roundedClip(shape: Shape): Modifier = clip(shape)

/**
 * A round frame around an icon; without a colour it takes the theme's surface variant.
 */
@Composable
fun IconFrame(color: Color?, size: CornerSize, content: @Composable () -> Unit) {
    // SMALL gives a 28 dp box and every other CornerSize value gives 36 dp; the background is
    // painted in the circle, but the content itself is not clipped to it.
    Box(
        Modifier.size(if (size == CornerSize.SMALL) 28.dp else 36.dp)
            .background(color ?: ThemeLocals.LocalColors.current.surfaceVariant, CircleShape),
        contentAlignment = Alignment.Center
    ) {
        content()
    }
}

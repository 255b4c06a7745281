package app.shape

import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.unit.LayoutDirection

/**
 * A rounded rectangle whose corners blend into the edges: with smoothing above 0 each corner curve
 * starts further along the edges (up to (1 + smoothing) times its radius, within half the shorter
 * side), and with 0 it is the plain rounded rectangle.
 */
class SmoothCornerShape(
    topStart: CornerSize,
    topEnd: CornerSize,
    bottomEnd: CornerSize,
    bottomStart: CornerSize,
    val smoothing: Float,
) : CornerBasedShape(topStart, topEnd, bottomEnd, bottomStart) {

    override fun copy(
        topStart: CornerSize,
        topEnd: CornerSize,
        bottomEnd: CornerSize,
        bottomStart: CornerSize,
    ): SmoothCornerShape = SmoothCornerShape(topStart, topEnd, bottomEnd, bottomStart, smoothing)

    override fun createOutline(
        size: Size,
        topStart: Float,
        topEnd: Float,
        bottomEnd: Float,
        bottomStart: Float,
        layoutDirection: LayoutDirection,
    ): Outline {
        val ltr = layoutDirection == LayoutDirection.Ltr
        val topLeft = if (ltr) topStart else topEnd
        val topRight = if (ltr) topEnd else topStart
        val bottomRight = if (ltr) bottomEnd else bottomStart
        val bottomLeft = if (ltr) bottomStart else bottomEnd
        val w = size.width
        val h = size.height
        val limit = minOf(w, h) / 2f
        // Distance from the corner where the curve leaves the edge, and where its control points sit.
        fun reach(r: Float) = minOf(r * (1f + smoothing), limit)
        fun control(r: Float) = reach(r) - r * 0.5523f * (1f + smoothing)
        val path = Path().apply {
            moveTo(reach(topLeft), 0f)
            lineTo(w - reach(topRight), 0f)
            cubicTo(w - control(topRight).coerceAtLeast(0f), 0f, w, control(topRight).coerceAtLeast(0f), w, reach(topRight))
            lineTo(w, h - reach(bottomRight))
            cubicTo(w, h - control(bottomRight).coerceAtLeast(0f), w - control(bottomRight).coerceAtLeast(0f), h, w - reach(bottomRight), h)
            lineTo(reach(bottomLeft), h)
            cubicTo(control(bottomLeft).coerceAtLeast(0f), h, 0f, h - control(bottomLeft).coerceAtLeast(0f), 0f, h - reach(bottomLeft))
            lineTo(0f, reach(topLeft))
            cubicTo(0f, control(topLeft).coerceAtLeast(0f), control(topLeft).coerceAtLeast(0f), 0f, reach(topLeft), 0f)
            close()
        }
        return Outline.Generic(path)
    }
}

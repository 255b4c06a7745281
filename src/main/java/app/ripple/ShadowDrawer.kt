/*
 * Fills a rounded rectangle whose paint carries a platform shadow layer with the given blur
 * radius, offset and color. The rectangle starts at the origin and is inset by twice the spread on
 * the right and bottom edges.
 */
package app.ripple

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp

class ShadowDrawer(
    val shape: Shape,
    val color: Int,
    val shadow: app.ui.Shadow,
    val shadowColor: Int,
    val spread: Dp
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        drawScope.run {
            val canv = drawContext.canvas
            val blurPaint = Paint()
            // Corner radius of the shape, if it has one
            val shadowRadius = when (shape) {
                is RoundedCornerShape -> {
                    // The top-start corner size serves as the radius for all four corners.
                    shape.topStart.toPx(size, this)
                }
                else -> {
                    // Only RoundedCornerShape gets rounded corners here; other shapes draw square.
                    0f
                }
            }
            val mShadow = shadow
            blurPaint.asFrameworkPaint().setColor(color)
            // The shadow layer makes the platform draw a blurred copy behind the fill; a blur
            // radius of 0 removes the shadow layer.
            blurPaint.asFrameworkPaint().setShadowLayer(
                mShadow.radius.toPx(), mShadow.offsetX.toPx(), mShadow.offsetY.toPx(), shadowColor
            )
            val r = shadowRadius
            // For example, a 100px width with a 3px spread puts the right edge at 94px.
            canv.drawRoundRect(
                0f,
                0f,
                size.width - spread.toPx() * 2f,
                size.height - spread.toPx() * 2f,
                r,
                r,
                blurPaint
            )

        }
    }
}

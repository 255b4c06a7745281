/*
 * Draws a blurred drop shadow as one filled rounded rectangle on the underlying canvas. The paint
 * takes the shadow color, and a normal blur mask softens it when the radius is nonzero. The corner
 * radius comes from the top-start corner of rounded or smooth-corner shapes.
 */
package app.ripple

import android.graphics.BlurMaskFilter
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.shape.SmoothCornerShape

class BlurShadowDrawer(
    val shadow: app.ui.Shadow,
    val shape: Shape,
    val spread: Dp,
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        drawScope.run {
            val canv = drawContext.canvas
            val blurPaint = Paint()
            val mShadow = shadow
            val radius = mShadow.radius
            // A zero radius leaves the paint with no mask filter, so the rectangle draws with hard
            // edges.
            if (radius != 0.dp) {
                blurPaint.asFrameworkPaint().maskFilter = BlurMaskFilter(
                    radius.toPx(),
                    BlurMaskFilter.Blur.NORMAL
                )
            }
            blurPaint.asFrameworkPaint().setColor(
                shadow.color.toArgb()
            )
            // Corner radius of the shape, if it has one
            val r = when (shape) {
                is RoundedCornerShape -> {
                    shape.topStart.toPx(size, this)
                }
                is SmoothCornerShape -> {
                    shape.topStart.toPx(size, this)
                }
                else -> {
                    // Any other shape gets square corners.
                    0f
                }
            }
            // The left and top edges sit at the shadow offset, and the right and bottom edges add
            // the offset and subtract twice the spread. For example, width 100px, offsetX 4px and
            // spread 2px span 4 to 100.
            canv.drawRoundRect(
                shadow.offsetX.toPx(),
                shadow.offsetY.toPx(),
                size.width + shadow.offsetX.toPx() - spread.toPx() * 2,
                size.height + shadow.offsetY.toPx() - spread.toPx() * 2,
                r,
                r,
                blurPaint
            )

        }
    }
}

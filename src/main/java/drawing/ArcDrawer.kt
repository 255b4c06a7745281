/*
 * Draws one animated arc on a DrawScope, reading the current start and sweep angles from two
 * infinite-transition states each time it is invoked. It is used as a function object, so the
 * caller passes in the canvas and always gets Unit back.
 */
package drawing

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.DrawStyle

class ArcDrawer(
    val arcColor: Long,
    val inset: Float,
    val outerSize: Float,
    val strokeWidth: Float,
    val style: DrawStyle,
    val startAngleState: InfiniteTransition.TransitionAnimationState<Float, AnimationVector1D>,
    val sweepState: InfiniteTransition.TransitionAnimationState<Float, AnimationVector1D>
) : (Any?) -> Any? {
    override fun invoke(canvas: Any?): Any? {
        // Any canvas that is not a DrawScope throws ClassCastException here.
        val scope = canvas as DrawScope
        // Shift by -90 so the arc starts at the top
        val startAngle = ((startAngleState.value as Number).toFloat() - 90) % 360.0f
        val sweepAngle = (sweepState.value as Number).toFloat()
        val offset = inset
        val topLeft = Offset(offset, offset)
        // With outerSize 48 and strokeWidth 4, the arc bounds are 44 by 44, placed at (inset,
        // inset).
        val side = outerSize - strokeWidth
        val arcSize = Size(side, side)
        scope.drawArc(Color(arcColor.toULong()), startAngle, sweepAngle, false, topLeft, arcSize, 1.0f, style, null, BlendMode.SrcOver)
        return Unit
    }
}

/*
 * Draws a rounded-rectangle outline over the whole draw area, so an instance can be passed
 * wherever a DrawScope lambda is expected.
 */
package app.create

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp

internal class CanvasBorderDrawer(
	private val cornerRadius: Dp,
	private val borderColor: Color,
	private val border: Stroke,
) : (DrawScope) -> Unit {

	override fun invoke(drawScope: DrawScope) {
		// Dp needs the scope's density to become pixels, so the conversion happens on each draw
		// call.
		val cornerRadiusPx: Float = with(drawScope) { cornerRadius.toPx() }
		val uniformRadius = CornerRadius(cornerRadiusPx, cornerRadiusPx)

		drawScope.drawRoundRect(
			color = borderColor,
			cornerRadius = uniformRadius,
			style = border,
		)
	}
}

/*
 * Places the measured tabs left to right at y 0, each followed by the rounded spacing, then puts
 * the indicator at the origin.
 */
package ui.tabs

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.unit.Dp
import kotlin.math.roundToInt

class TabsPlacement(
	val tabs: List<Placeable>,
	val indicator: Placeable,
	val materializeScope: SubcomposeMeasureScope,
	val spacing: Dp,
) : (Placeable.PlacementScope) -> Unit {
	override fun invoke(scope: Placeable.PlacementScope) {
		with(scope) {
			var x = 0
			for (tab in tabs) {
				tab.placeRelative(x, 0)
				// Spacing is rounded per gap here, while TabsLayout rounds only the summed width.
				x += with(materializeScope) { spacing.toPx() }.roundToInt() + tab.width
			}
			indicator.placeRelative(0, 0) // the indicator moves itself with an offset modifier
		}
	}
}

/*
 * Measures the tab row by subcomposition: the tabs first, then an indicator sized to the row's
 * full width and the first tab's height. Placement is then handed to TabsPlacement.
 */
package ui.tabs

import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import selection.SelectionState
import kotlin.math.roundToInt

class TabsLayout(
	val spacing: Dp,
	val state: SelectionState,
	val content: @Composable (Int) -> Unit,
) : (SubcomposeMeasureScope, Constraints) -> MeasureResult {
	override fun invoke(materializeScope: SubcomposeMeasureScope, constraints: Constraints): MeasureResult {
		/**
		 * A sequential row layout for Tabs, based on the measured tab widths and [spacing],
		 * then adds a [TabIndicator] spanning the whole row.
		 */
		val tabs = materializeScope.subcompose("Tabs") {
			TabItems(state, content)
		}.map { it.measure(constraints) }
		// Spacing is added only between tabs. For example, three 100px tabs with 8px spacing give
		// 316.
		val boxWidth = tabs.sumOf { it.width } + with(materializeScope) { spacing.toPx() } * (tabs.size - 1)
		// first() throws if the content yields no tabs, and the row height follows the first tab
		// only.
		val boxHeight = tabs.first().height
		val indicator = materializeScope.subcompose("Indicator") {
			TabIndicator(tabs, state, materializeScope, spacing, indicatorWidth = boxWidth, indicatorHeight = boxHeight)
		}.map { it.measure(constraints) }.first()
		return materializeScope.layout(
			boxWidth.roundToInt(),
			boxHeight,
			emptyMap(),
			TabsPlacement(tabs, indicator, materializeScope, spacing),
		)
	}
}

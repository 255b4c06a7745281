/*
 * Draws a fixed-size pill that slides under the selected tab. The outer box spans the whole tab
 * row. The pill is shifted by an animated horizontal offset derived from the measured tab widths,
 * the spacing and the selected index, so a selection change animates the move.
 */
package ui.tabs

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import selection.SelectionState
import theme.AppTheme
import kotlin.math.roundToInt

@Composable
fun TabIndicator(
	tabs: List<Placeable>,
	state: SelectionState,
	materializeScope: Density,
	spacing: Dp,
	indicatorWidth: Float,
	indicatorHeight: Int,
) {
	val index = state.selectedIndex
	// start of the selected tab, then centered on it
	val tabStart = with(materializeScope) { spacing.toPx() } * index + tabs.take(index).sumOf { it.width }
	val tabWidth = tabs[index].width.toFloat()
	// Example: with spacing 8px, index 2, earlier tabs 100 and 120 wide, a selected width of 80
	// and a pill of 40, the start is 16 + 220 = 236 and the offset is 20 + 236 = 256.
	val offset = animateFloatAsState(
		(tabWidth - with(materializeScope) { TabIndicatorDefaults.Width.toPx() }) / 2 + tabStart,
	)
	Box(
		Modifier.size(
			with(materializeScope) { indicatorWidth.toDp() },
			with(materializeScope) { indicatorHeight.toDp() },
		),
	) {
		Box(
			Modifier
				.width(TabIndicatorDefaults.Width)
				.height(TabIndicatorDefaults.Height)
				.offset { IntOffset(offset.value.roundToInt(), 0) }
				.background(AppTheme.colors.primary, CircleShape),
		)
	}
}

/*
 * Pairs a vertical spacing with an item function as a Layout2 describing a column.
 */
package app.motion

import androidx.compose.ui.unit.Dp
import app.layout.Layout2

data class ColumnItem(
    val verticalSpacing: Dp,
    val item: Function6<*, *, *, *, *, *, *>
): Layout2() {
    override fun toString(): String = "Column(verticalSpacing=$verticalSpacing, item=$item)"
}

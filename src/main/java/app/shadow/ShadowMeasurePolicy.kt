/*
 * Measures the children of an edge shadow and adds the strip's height to theirs.
 */
package app.shadow

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.offset

/**
 * Lays the content out with [heightPx] of room for the shadow strip on the side [position] names.
 */
class ShadowMeasurePolicy(private val heightPx: Int, private val position: ShadowPosition) : MeasurePolicy {

    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        // minHeight is dropped and heightPx is taken off the height limits, so each child plus the
        // strip fits within the maximum.
        val placeables = measurables.map { it.measure(constraints.copy(minHeight = 0).offset(vertical = -heightPx)) }
        val width = placeables.maxOfOrNull { it.width } ?: constraints.minWidth
        // For example, a 100 px child with heightPx 8 gives a 108 px layout.
        val height = (placeables.maxOfOrNull { it.height } ?: 0) + heightPx
        // TOP places the content below the strip, while BOTTOM and OVERLAY leave the spare room
        // under it.
        val top = if (position == ShadowPosition.TOP) heightPx else 0
        return layout(width, height) {
            placeables.forEach { it.placeRelative(0, top) }
        }
    }
}

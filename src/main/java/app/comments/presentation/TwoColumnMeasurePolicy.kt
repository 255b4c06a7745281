/*
 * Stacks two children vertically. The second child is measured first at its natural size. The
 * first child then gets the height left after the second child and both gaps. The pair is placed
 * 30% down the remaining free space, with the second child centred horizontally.
 */
package app.comments.presentation

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import kotlin.math.roundToInt

class TwoColumnMeasurePolicy(
    private val startGap: Dp,
    private val endGap: Dp,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {

        // Needs at least two measurables, because index 1 is measured before index 0.
        val placeable2 = measurables[1].measure(constraints.copy(minWidth = 0, minHeight = 0))

        val leftDesiredHeight = constraints.maxHeight - placeable2.height
        // Example: maxHeight 1000, a second child 200 tall and gaps of 16 and 24 px leave the
        // first child at most 760; negative room is clamped to 0.
        val placeable1 = measurables[0].measure(
            constraints.copy(
                minWidth = 0,
                minHeight = 0,
                maxHeight = (leftDesiredHeight - startGap.roundToPx() - endGap.roundToPx())
                    .coerceAtLeast(0)
            )
        )

        // Only startGap counts here. With a first child 500 tall, the column is 716 and
        // spacerHeight is 284, so the first child sits at y 85 and the second at 85 + 500 + 16 =
        // 601.
        val leftColumnHeight = startGap.toPx() + placeable1.height + placeable2.height
        val spacerHeight = (constraints.maxHeight - leftColumnHeight)
        // The first child sits 30% down the free space, the second is centred below it.
        return layout(constraints.maxWidth, constraints.maxHeight) {
            placeable1.place(0, (spacerHeight * 0.3f).roundToInt())
            val x = (constraints.maxWidth - placeable2.width) / 2
            val y =
                (spacerHeight * 0.3f).roundToInt() + placeable1.height + startGap.roundToPx()
            placeable2.place(x, y)
        }
    }
}

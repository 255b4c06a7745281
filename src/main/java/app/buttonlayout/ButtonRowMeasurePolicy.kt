/*
 * Measures the buttons and decides whether they fit side by side within the maximum width, then
 * hands them to ButtonRowLayout for placement. The layout always takes the full maximum width. Its
 * height is the tallest button in a row, or the sum of all heights when stacked.
 */
package app.buttonlayout

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

class ButtonRowMeasurePolicy: MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        // Dropping the minimums lets each button take its natural size instead of being stretched
        // to the parent's minimum.
        val looseConstraints = constraints.copy(minWidth = 0, minHeight = 0)
        val placeables = measurables.map { it.measure(looseConstraints) }
        val totalWidth = placeables.sumOf { it.width }
        val maxWidth = constraints.maxWidth
        // For example, widths 100 and 120 against a maximum of 200 total 220, so the buttons
        // stack.
        val fitsInRow = totalWidth <= maxWidth
        val height = if (fitsInRow) {
            // An empty child list makes maxOf() throw; row height follows the tallest button.
            placeables.maxOf { it.height }
        } else {
            placeables.sumOf { it.height }
        }
        // With three children they become leading, middle and last. With two, the first becomes
        // middle. With one, only last is set.
        val hasThird = measurables.size > 2
        val lastButton = placeables.last()
        val leadingButton = if (hasThird) placeables.first() else null
        val middleButton = when {
            hasThird && placeables.size == 3 -> {
                placeables[1]
            }
            !hasThird && placeables.size == 2 -> {
                placeables.first()
            }
            else -> {
                null
            }
        }
        return layout(maxWidth, height, emptyMap(), ButtonRowLayout(fitsInRow, lastButton, maxWidth, leadingButton, middleButton))
    }
}

package app.image2

import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import kotlinx.coroutines.flow.MutableStateFlow

class BoxMeasurePolicy : LayoutModifier {

    val sizeState = MutableStateFlow(Constraints(0, 0, 0, 0))

    override fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): MeasureResult {
        // Publishes the incoming constraints; the value stays all-zero Constraints until the first
        // measure pass.
        sizeState.value = constraints
        val res = measurable.measure(constraints)

        // Takes the child's own size and places it at the origin.
        return layout(res.width, res.height, emptyMap(), PlacementAction(res, 0))
    }
}

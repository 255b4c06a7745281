package app.image2

import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.geometry.Size
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first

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

    /**
     * The size the image is laid out at, once the first measure pass has published it. An
     * unbounded dimension is 0, which the loader reads as unknown.
     */
    suspend fun size(): Size {
        val constraints = sizeState.first { !it.isZero }
        return Size(
            if (constraints.hasBoundedWidth) constraints.maxWidth.toFloat() else 0f,
            if (constraints.hasBoundedHeight) constraints.maxHeight.toFloat() else 0f,
        )
    }
}

package app.animation

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.Placeable.PlacementScope
import androidx.compose.ui.unit.Constraints
import kotlin.Unit

internal class TranslateHeightPlacer(
    val owner: TranslateHeightModifier,
    val placeable: Placeable,
    val constraints: Constraints
) : (PlacementScope) -> Unit {
    override fun invoke(layout: PlacementScope) {
        // Read during placement on every pass, so the offset follows the lambda's current value.
        val percentage = owner.percentage()
        // With height 200 and percentage 0.25, v is 50 and the top sits 50 px above maxHeight;
        // toInt truncates.
        val v = (placeable.height * percentage).toInt()
        // Places the content above the bottom edge by the given share of its height
        layout.run { placeable.placeRelativeWithLayer(0, constraints.maxHeight - v) }
    }
}

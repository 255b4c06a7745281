/*
 * Layout modifier that measures its child with the incoming constraints and reports the child's
 * own size. It hands placement to TranslateHeightPlacer, which reads the percentage lambda only
 * while placing.
 */
package app.animation

import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.platform.InspectorValueInfo
import androidx.compose.ui.platform.NoInspectorInfo
import androidx.compose.ui.unit.Constraints

internal class TranslateHeightModifier(
    val percentage: () -> Float,
) : InspectorValueInfo(NoInspectorInfo), LayoutModifier {

    /**
     * Equality depends on the identity of the percentage lambda, so two instances compare equal
     * only when they share the same lambda object.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        val otherModifier = other as? TranslateHeightModifier ?: return false

        return percentage == otherModifier.percentage
    }

    override fun hashCode(): Int {
        // Mixing in the constant NoInspectorInfo hash leaves hashes consistent with equals, since
        // that part never differs between instances.
        var result = percentage.hashCode()
        result = 31 * result + NoInspectorInfo.hashCode()
        return result
    }

    override fun toString(): String =
        "TranslateHeightModifier(percentage=$percentage, " +
                "inspectorInfo=${NoInspectorInfo})"

    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints,
    ): MeasureResult {
        // The constraints pass through unchanged, and the layout size below is the child's
        // measured size whatever the translation.
        val placeable = measurable.measure(constraints)
        return layout(
            placeable.width,
            placeable.height,
            emptyMap(),
            TranslateHeightPlacer(
                this@TranslateHeightModifier,
                placeable,
                constraints
            )
        )

    }

}

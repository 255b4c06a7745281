/*
 * Indication factory that creates one RippleNode per interaction source and passes it its stroke
 * width, corner radius and color. equals and hashCode compare exactly those three values, so
 * factories built with equal settings count as the same indication.
 */
package app.ripple

import androidx.compose.foundation.IndicationNodeFactory
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.unit.Dp

class RippleIndicationFactory(
    val strokeWidth: Dp,
    val cornerRadius: Dp,
    val color: Color,
) : IndicationNodeFactory {

    override fun create(interactionSource: InteractionSource): DelegatableNode {
        // RippleNode takes cornerRadius before strokeWidth, the reverse of this constructor's
        // order.
        return RippleNode(cornerRadius, strokeWidth, color, interactionSource)
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RippleIndicationFactory) return false

        if (strokeWidth != other.strokeWidth) return false
        if (cornerRadius != other.cornerRadius) return false
        if (color != other.color) return false

        return true
    }

    /**
     * Combines the same three fields that equals checks, so equal factories get equal hashes.
     */
    override fun hashCode(): Int {
        var result = strokeWidth.hashCode()
        result = 31 * result + cornerRadius.hashCode()
        result = 31 * result + color.hashCode()
        return result
    }

    override fun toString(): String =
        "PuiIndicationNodeFactory(" +
                "strokeWidth=$strokeWidth, " +
                "cornerRadius=$cornerRadius, " +
                "color=$color)"
}

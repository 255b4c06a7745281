/*
 * Modifier node that draws a press ring around its content. Once attached, it collects press
 * interactions, and updateState turns them into press and release animations on two Animatables. A
 * press waits in pendingPress and becomes pressed only when no animation is blocking it, so a
 * quick tap still plays the grow step before the fade.
 */
package app.ripple

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.launch

internal class RippleNode(
    val cornerRadius: Dp,
    val strokeWidth: Dp,
    val color: Color,
    val interactionSource: InteractionSource,
) : Modifier.Node(), DrawModifierNode {

    /**
     * Grows from 0 to 1 during a press and is multiplied by the stroke width to give the ring's
     * thickness.
     */
    val radiusProgress = Animatable(0f)
    val alphaProgress = Animatable(1f)
    var pressed = false
    /**
     * Press waiting for the running animation to end; release and cancel clear it.
     */
    var pendingPress: Interaction? = null

    fun updateState() {
        if (pressed){
            // Launches only when the grow step is idle and unfinished, so repeated calls while it
            // runs start nothing.
            if (!radiusProgress.isRunning && radiusProgress.value != 1.0f){
                coroutineScope.launch {
                    pressAnimation()
                }
            }
        } else {
            // While the fade is running nothing happens here, so a queued press waits for a later
            // call.
            if (!alphaProgress.isRunning) {
                if (alphaProgress.value != 0.0f) {
                    coroutineScope.launch {
                        releaseAnimation()
                    }
                }
                // Promotes a queued press and re-runs once; clearing pendingPress first stops the
                // recursion.
                val pending = pendingPress
                if (pending != null) {
                    pressed = pending is PressInteraction.Press
                    pendingPress = null
                    updateState()
                }
            }
        }
    }

    override fun ContentDrawScope.draw() {
        val width = strokeWidth.toPx()
        // For example, strokeWidth 4dp at density 2 is 8px, so a progress of 0.5 gives a 4px
        // stroke.
        val radius = radiusProgress.value * width
        val progress = alphaProgress.value
        if (radius > 0f)
        {
            // Shifting by half the stroke and enlarging by the whole stroke keeps the ring outside
            // the content, with its inner edge on the bounds.
            drawRoundRect(
                color = color,
                cornerRadius = CornerRadius(cornerRadius.toPx(), cornerRadius.toPx()),
                topLeft = Offset(-radius / 2, -radius / 2),
                size = Size(size.width + radius, size.height + radius),
                style = Stroke(width = radius),
                alpha = progress
            )
        }
        drawContent()
    }

    override fun onAttach() {
        coroutineScope.launch {
            interactionSource.interactions.collect { interaction ->
                when (interaction) {
                    is PressInteraction.Press -> {
                        pendingPress = interaction
                        updateState()
                    }
                    is PressInteraction.Release -> {
                        // Release and Cancel both drop any queued press and start the fade.
                        pendingPress = null
                        pressed = false
                        updateState()
                    }
                    is PressInteraction.Cancel -> {
                        pendingPress = null
                        pressed = false
                        updateState()
                    }

                }
            }
        }
    }

}

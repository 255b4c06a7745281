/*
 * Press step for a RippleNode: it restarts the ring at zero radius and full opacity, grows it
 * linearly over 400 ms, then applies any interaction queued meanwhile.
 */
package app.ripple

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.interaction.PressInteraction

internal suspend fun RippleNode.pressAnimation() {
    radiusProgress.snapTo(0.0f)
    alphaProgress.snapTo(1.0f)
    radiusProgress.animateTo(1f,tween(durationMillis = 400, easing = LinearEasing,))
    val pending = pendingPress
    if (pending != null) {
        pressed = pending is PressInteraction.Press
        pendingPress = null
        updateState()
    }
}

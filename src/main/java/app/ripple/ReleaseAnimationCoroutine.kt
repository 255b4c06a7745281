/*
 * Fades the ring to transparent over 400 ms, then resets its radius to zero for the next press.
 */
package app.ripple

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween

internal suspend fun RippleNode.releaseAnimation() {
    alphaProgress.snapTo(1f)
    alphaProgress.animateTo(0f,tween(durationMillis = 400, easing = LinearEasing,))
    radiusProgress.snapTo(0f)
}

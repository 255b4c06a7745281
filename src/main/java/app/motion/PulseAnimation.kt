/*
 * Waits delayMillis, then pulses the given Animatable toward 1 and back forever.
 */
package app.motion

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import kotlinx.coroutines.delay

class PulseAnimation(
    val delayMillis: Int,
    val animatable: Animatable<Float, AnimationVector1D>
) {
    suspend fun pulse() {
        delay(delayMillis.toLong())
        // With an infinite repeatable spec this call does not return on its own; it suspends until
        // its coroutine is cancelled, with each leg taking 1000 ms in Reverse mode.
        animatable.animateTo(
            1f,
            infiniteRepeatable(
                tween(
                    durationMillis = 1000,
                    delayMillis = 0,
                    easing = FastOutSlowInEasing
                ),
                RepeatMode.Reverse
            )
        )
    }
}

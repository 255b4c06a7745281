/*
 * Converts the press x into track coordinates, mirroring it when reverse is set. It stores the
 * press position minus the current value in offsetState, then suspends until release. Only a
 * cancelled gesture resets the offset to zero.
 */
package app.slider

import androidx.compose.foundation.gestures.GestureCancellationException
import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

/**
 * Records where a press landed relative to the thumb and clears it when the press is cancelled.
 */
class SliderAnimationSuspend(
    private val reverse: Boolean,
    private val trackWidth: Float,
    private val offsetState: MutableState<Float>,
    private val valueState: MutableState<Float>,
) {
    suspend fun run(animatable: PressGestureScope, startOffset: Offset) {
        // With reverse on and trackWidth 300, a press at x=40 becomes 260, and a value of 200 then
        // stores an offset of 60.
        val startX = if (reverse) {
            trackWidth - startOffset.x
        } else {
            startOffset.x
        }
        val startOffset = startX - valueState.value
        offsetState.value = startOffset

        try {
            animatable.awaitRelease()
        } catch (e: GestureCancellationException) {
            offsetState.value = 0f
        }
    }
}

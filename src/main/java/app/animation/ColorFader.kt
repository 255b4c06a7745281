/*
 * Animates a Compose float state from its current value toward 1 when asked for true or toward 0
 * for false, using the enter or exit spec; callers read progress while it moves.
 */
package app.animation

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.animate
import androidx.compose.runtime.mutableStateOf

internal class ColorFader(
    val enterAnimatable: AnimationSpec<Float>,
    val exitAnimatable: AnimationSpec<Float>
) {
    var targetState = false
    var animating = false
    val progress = mutableStateOf(0f)

    suspend fun animateTo(
        targetState: Boolean,
    ) {
        val currentSize = if (targetState) 1f else 0f
        // If progress already sits at the endpoint, it returns without touching animating or
        // targetState.
        if (progress.value == currentSize) return
        animating = true
        animate(
            progress.value,
            currentSize,
            animationSpec = if (targetState) enterAnimatable else exitAnimatable
        ) { value, _ -> progress.value = value }
        animating = false
        this.targetState = targetState
    }
}

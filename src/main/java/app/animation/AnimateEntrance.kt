package app.animation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import kotlinx.coroutines.delay

/**
 * Runs a list entry's entrance: progress goes from its value to 1, later entries starting a little
 * later than the ones above them. Written from its caller, app/settings/SettingsComposable.
 */
suspend fun animateEntrance(index: Int, progress: Animatable<Float, AnimationVector1D>) {
    delay(index * 30L)
    progress.animateTo(1f, tween(durationMillis = 300))
}

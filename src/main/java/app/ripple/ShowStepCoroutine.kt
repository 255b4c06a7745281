/*
 * Runs one shape transition step. It stores the current shape and the target in two states,
 * animates the progress from 0 to 1, then passes the state's shape at completion to onFinished, if
 * one is given.
 */
package app.ripple

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Shape

internal suspend fun showStep(
    state: State<Shape?>,
    stepValue: Shape?,
    stepAnimatable: Animatable<Float, AnimationVector1D>,
    stepAnimationSpec: AnimationSpec<Float>,
    onFinished: ((Shape?) -> Unit)?,
    stepState: MutableState<Shape?>,
    nextStepState: MutableState<Shape?>,
) {
    stepState.value = state.value
    nextStepState.value = stepValue
    stepAnimatable.snapTo(0f)
    stepAnimatable.animateTo(1f, stepAnimationSpec)
    onFinished?.invoke(state.value)
}

package app.slider

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.util.lerp
import kotlin.jvm.internal.Ref.FloatRef

class SliderDragLambda(
    private val offsetState: MutableState<Float>,
    private val velocityState: MutableState<Float>,
    private val minState: FloatRef,
    private val maxState: FloatRef,
    private val onValueChange: State<(Float) -> Unit>,
    private val props: SliderProps,
) : (Float) -> Unit {
    override fun invoke(delta: Float) {
        // A pending press offset is added once and then reset, so it only affects the first delta
        // after a press.
        offsetState.value = offsetState.value + delta + velocityState.value
        velocityState.value = 0f

        val offset = offsetState.value
        val minRef = minState.element
        val maxRef = maxState.element

        val clamped = offset.coerceIn(minRef, maxRef)
        val onChange = onValueChange.value
        val valueRange = props.valueRange
        val range = maxRef - minRef
        // Maps pixels to a 0..1 fraction. With bounds 20..220, an offset of 120 gives 0.5, the
        // range midpoint. A zero-width track gives 0, the range start.
        val t = if (range == 0f) 0f else (clamped - minRef) / range
        onChange.invoke(lerp(valueRange.start, valueRange.endInclusive, t.coerceIn(0f, 1f)))
    }
}

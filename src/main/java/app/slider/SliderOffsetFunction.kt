/*
 * Maps a slider value to a thumb pixel position between the current bounds, reversing
 * SliderDragLambda's mapping. Values outside the range clamp to an end, and a zero-width range
 * maps to min.
 */
package app.slider

import androidx.compose.ui.util.lerp
import kotlin.jvm.internal.Ref.FloatRef

class SliderOffsetFunction(
    private val props: SliderProps,
    private val minRef: FloatRef,
    private val maxRef: FloatRef,
) : (Float) -> Float {
    override fun invoke(value: Float): Float {
        val valueRange = props.valueRange
        val min = minRef.element
        val max = maxRef.element
        val range = valueRange.endInclusive - valueRange.start
        val t = if (range == 0f) 0f else (value - valueRange.start) / range
        return lerp(
            min,
            max,
            t.coerceIn(0f, 1f),
        )
    }
}

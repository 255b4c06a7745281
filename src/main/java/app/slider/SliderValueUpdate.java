/*
 * Pushes a mapped input into a mutable slider state when the change is large enough and the
 * state's current value lies inside bounds. invoke maps input through mapper and compares it with
 * the state's value against a tolerance of one thousandth of range's span. It writes only if the
 * gap exceeds that tolerance and the current value is within bounds inclusive.
 */
package app.slider;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.ClosedFloatingPointRange;

public final class SliderValueUpdate implements Function0 {
    public final ClosedFloatingPointRange<Float> range;
    public final Function1 mapper;
    public final float input;
    public final MutableState state;
    public final ClosedFloatingPointRange<Float> bounds;

    public SliderValueUpdate(ClosedFloatingPointRange<Float> range, Function1 mapper, float input, MutableState state, ClosedFloatingPointRange<Float> bounds) {
        this.range = range;
        this.mapper = mapper;
        this.input = input;
        this.state = state;
        this.bounds = bounds;
    }

    @Override
    public final Object invoke() {
        ClosedFloatingPointRange<Float> range = this.range;
        // A range whose start equals its end gives a tolerance of 0, so any nonzero difference
        // counts.
        float start = range.getStart();
        // Changes smaller than a thousandth of the range are ignored.
        float tolerance = (range.getEndInclusive() - start) / 1000;
        float fFloatValue = ((Number) this.mapper.invoke(this.input)).floatValue();
        MutableState state = this.state;
        // Example: range 0..100 gives a tolerance of 0.1; with a state of 50, a mapped 50.05
        // writes nothing, while a mapped 50.2 writes 50.2 if 50 is within bounds.
        if (Math.abs(fFloatValue - ((Number) state.getValue()).floatValue()) > tolerance) {
            Comparable value = (Comparable) state.getValue();
            ClosedFloatingPointRange<Float> bounds = this.bounds;
            float fFloatValue2 = ((Number) value).floatValue();
            // The bounds check applies to the state's old value, not the mapped one, so a state
            // that already lies outside bounds is never updated here.
            if (fFloatValue2 >= bounds.getStart() && fFloatValue2 <= bounds.getEndInclusive()) {
                state.setValue(Float.valueOf(fFloatValue));
            }
        }
        return Unit.INSTANCE;
    }
}

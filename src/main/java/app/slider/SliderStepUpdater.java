/*
 * Turns a requested slider position into a move of at most one step from the current value, then
 * reports that move. invoke clamps the request into range and, depending on direction, replaces it
 * with current plus or minus step, clamped again. It returns false without any callback when the
 * result equals lastValue. Otherwise it calls onValueChange, then onChangeFinished when present,
 * and returns true.
 */
package app.slider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.ClosedFloatingPointRange;
import kotlin.ranges.RangesKt;

public final class SliderStepUpdater implements Function1 {
    public final ClosedFloatingPointRange<Float> range;
    public final float currentValue;
    public final int step;
    public final float lastValue;
    public final Function1 onValueChange;
    public final Function0 onChangeFinished;

    public SliderStepUpdater(ClosedFloatingPointRange<Float> range, float currentValue, int step, float lastValue, Function1 onValueChange, Function0 onChangeFinished) {
        this.range = range;
        this.currentValue = currentValue;
        this.step = step;
        this.lastValue = lastValue;
        this.onValueChange = onValueChange;
        this.onChangeFinished = onChangeFinished;
    }

    @Override
    public final Object invoke(Object obj) {
        ClosedFloatingPointRange<Float> range = this.range;
        float newValue = RangesKt.coerceIn(((Float) obj).floatValue(), range.getStart().floatValue(), range.getEndInclusive().floatValue());
        float current = this.currentValue;
        int step = this.step;
        // Moves one step from the current value toward the requested position.
        if (newValue > current) {
            // Example: with range 0..10, current 4 and step 3, a request of 9 gives 7; with
            // current 9, a request of 10 gives 12, which is clamped to 10.
            newValue = ((Number) RangesKt.coerceIn(Float.valueOf(current + step), range)).floatValue();
        } else if (newValue < current) {
            newValue = ((Number) RangesKt.coerceIn(Float.valueOf(current - step), range)).floatValue();
        }
        // Exact float equality is used, so a value that differs only by rounding still triggers
        // the callbacks.
        if (newValue == this.lastValue) {
            return Boolean.FALSE;
        }
        this.onValueChange.invoke(Float.valueOf(newValue));
        Function0 onChangeFinished = this.onChangeFinished;
        // onChangeFinished may be null; when present it runs only after onValueChange.
        if (onChangeFinished != null) {
            onChangeFinished.invoke();
        }
        return Boolean.TRUE;
    }
}

package app.slider;

import ud.Function0;
import ud.Function1;

public final class SliderStepUpdater implements Function1 {
    public final zd.d_2 range;
    public final float currentValue;
    public final int step;
    public final float lastValue;
    public final Function1 onValueChange;
    public final Function0 onChangeFinished;

    public SliderStepUpdater(zd.d_2 range, float currentValue, int step, float lastValue, Function1 onValueChange, Function0 onChangeFinished) {
        this.range = range;
        this.currentValue = currentValue;
        this.step = step;
        this.lastValue = lastValue;
        this.onValueChange = onValueChange;
        this.onChangeFinished = onChangeFinished;
    }

    @Override
    public final Object invoke(Object obj) {
        zd.d_2 range = this.range;
        float newValue = N4.o_2.q0((Float) obj, range.a, range.b);
        float current = this.currentValue;
        int step = this.step;
        // Moves one step from the current value toward the requested position.
        if (newValue > current) {
            newValue = ((Number) N4.o_2.u0(current + step, range)).floatValue();
        } else {
            newValue = ((Number) N4.o_2.u0(current - step, range)).floatValue();
        }
        if (newValue == this.lastValue) {
            return Boolean.FALSE;
        }
        this.onValueChange.invoke(Float.valueOf(newValue));
        Function0 onChangeFinished = this.onChangeFinished;
        if (onChangeFinished != null) {
            onChangeFinished.invoke();
        }
        return Boolean.TRUE;
    }
}

package app.slider;

import W.W_2;

import fd.Unit;

import ud.Function0;
import ud.Function1;

public final class SliderValueUpdate implements Function0 {
    public final zd.d_2 range;
    public final Function1 mapper;
    public final float input;
    public final W_2 state;
    public final zd.d_2 bounds;

    public SliderValueUpdate(zd.d_2 range, Function1 mapper, float input, W_2 state, zd.d_2 bounds) {
        this.range = range;
        this.mapper = mapper;
        this.input = input;
        this.state = state;
        this.bounds = bounds;
    }

    /**
     * Writes the mapped input only if it differs by more than the tolerance, and only if the
     * current value lies within bounds, inclusive. For range 0 to 100 the tolerance is 0.1. Note
     * that bounds checks the old value, not the new one.
     */
    @Override
    public final Object invoke() {
        zd.d_2 range = this.range;
        float start = range.a;
        // Changes smaller than a thousandth of the range are ignored.
        float tolerance = (range.b - start) / 1000;
        float fFloatValue = ((Number) this.mapper.invoke(this.input)).floatValue();
        W_2 state = this.state;
        if (Math.abs(fFloatValue - ((Number) state.getValue()).floatValue()) > tolerance) {
            Comparable value = (Comparable) state.getValue();
            zd.d_2 bounds = this.bounds;
            float fFloatValue2 = ((Number) value).floatValue();
            if (fFloatValue2 >= bounds.a && fFloatValue2 <= bounds.b) {
                state.setValue(Float.valueOf(fFloatValue));
            }
        }
        return Unit.INSTANCE;
    }
}

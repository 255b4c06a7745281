/*
 * Stores the arguments of a slider label call and replays them on invoke: title, enabled flag,
 * current and maximum value, style, decimal count, unit text, modifier and changed mask. invoke
 * takes the composer as its first argument, unboxes and ignores the second, and calls
 * SliderWidgets.SliderLabel with the stored values.
 */
package app.slider;

import fd.Unit;

import ud.Function2;

import widgets.SliderWidgets;

public final class SliderLabelContent implements Function2 {
    public final String title;
    public final boolean enabled;
    public final float value;
    public final float maxValue;
    public final B.m_2 style;
    public final int decimals;
    public final String unit;
    public final i0.o_2 modifier;
    public final int changed;

    public SliderLabelContent(String title, boolean enabled, float value, float maxValue, B.m_2 style, int decimals, String unit, i0.o_2 modifier, int changed) {
        this.title = title;
        this.enabled = enabled;
        this.value = value;
        this.maxValue = maxValue;
        this.style = style;
        this.decimals = decimals;
        this.unit = unit;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        W.p_2 composer = (W.p_2) obj;
        ((Integer) obj2).intValue();
        // The changed mask gets its low bit set before W.d_2.a0, so a mask of 0 is passed on as 1.
        SliderWidgets.SliderLabel(this.title, this.enabled, this.value, this.maxValue, this.style, this.decimals, this.unit, this.modifier, composer, W.d_2.a0(this.changed | 1));
        return Unit.INSTANCE;
    }
}

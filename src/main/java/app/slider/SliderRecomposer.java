/*
 * Replays a SliderWidgets.Slider call with a stored mapper, two ranges, a state object, an input
 * float and a changed mask. invoke casts its first argument to the composer, unboxes and ignores
 * the second, and sets the mask's low bit before passing it through W.d_2.a0.
 */
package app.slider;

import W.W_2;

import fd.Unit;

import ud.Function1;
import ud.Function2;

import widgets.SliderWidgets;

public final class SliderRecomposer implements Function2 {
    public final Function1 mapper;
    public final zd.d_2 range;
    public final zd.d_2 bounds;
    public final W_2 state;
    public final float input;
    public final int changed;

    public SliderRecomposer(Function1 mapper, zd.d_2 range, zd.d_2 bounds, W_2 state, float input, int changed) {
        this.mapper = mapper;
        this.range = range;
        this.bounds = bounds;
        this.state = state;
        this.input = input;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        W.p_2 composer = (W.p_2) obj;
        ((Integer) obj2).intValue();
        SliderWidgets.Slider(this.mapper, this.range, this.bounds, this.state, this.input, composer, W.d_2.a0(this.changed | 1));
        return Unit.INSTANCE;
    }
}

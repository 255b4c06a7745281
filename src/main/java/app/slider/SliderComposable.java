/*
 * Captures every argument of a settings slider call so the call can be replayed later as a
 * two-argument function. The constructor stores the icon, title, description, modifier, integer
 * value, enabled flag, min and max bounds, two callbacks and a changed mask. invoke casts its
 * first argument to the composer, unboxes and ignores the second, and forwards all stored values
 * to SettingsWidgets.SliderSetting. The fields are final, so each replay passes the same
 * arguments.
 */
package app.slider;

import fd.Unit;

import app.resources.Text;

import settings.SettingsWidgets;

import ud.Function0;
import ud.Function1;
import ud.Function2;

public final class SliderComposable implements Function2 {
    public final int icon;
    public final Text title;
    public final String description;
    public final i0.o_2 modifier;
    public final int value;
    public final boolean enabled;
    public final int min;
    public final int max;
    public final Function1 onValueChange;
    public final Function0 onValueChangeFinished;
    public final int changed;

    public SliderComposable(int icon, Text title, String description, i0.o_2 modifier, int value, boolean enabled, int min, int max, Function1 onValueChange, Function0 onValueChangeFinished, int changed) {
        this.icon = icon;
        this.title = title;
        this.description = description;
        this.modifier = modifier;
        this.value = value;
        this.enabled = enabled;
        this.min = min;
        this.max = max;
        this.onValueChange = onValueChange;
        this.onValueChangeFinished = onValueChangeFinished;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        W.p_2 composer = (W.p_2) obj;
        ((Integer) obj2).intValue();
        int icon = this.icon;
        Text title = this.title;
        String description = this.description;
        i0.o_2 modifier = this.modifier;
        int value = this.value;
        boolean enabled = this.enabled;
        int min = this.min;
        int max = this.max;
        Function1 onValueChange = this.onValueChange;
        Function0 onValueChangeFinished = this.onValueChangeFinished;
        // The changed mask has its low bit set before it goes through W.d_2.a0, so a stored mask
        // of 6 is passed on as 7.
        SettingsWidgets.SliderSetting(icon, title, description, modifier, value, enabled, min, max, onValueChange, onValueChangeFinished, composer, W.d_2.a0(this.changed | 1));
        return Unit.INSTANCE;
    }
}

/*
 * Holds every argument of one icon-button call and replays it on demand. invoke takes a Composer,
 * sets bit 0 of the stored changed flags, passes them through updateChangedFlags, and calls
 * UiHelpers.Companion.AppIconButton with the captured fields, then returns Unit. The object keeps
 * no state beyond these final fields, so one instance can be invoked any number of times with the
 * same inputs.
 */
package app.button.style;

import app.resources.Icon;

import app.ui3.UiHelpers;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.ui.Modifier;

import widget.ImageErrorView;

public final class ButtonContent implements kotlin.jvm.functions.Function2 {

    public final Icon label;
    public final Modifier style;
    public final boolean enabled;
    public final ImageErrorView colors;
    public final ButtonSize size;
    public final ButtonVariant variant;
    public final boolean loading;
    public final boolean fullWidth;
    public final kotlin.jvm.functions.Function0 onClick;
    /**
     * Handed back to AppIconButton after bit 0 is set on each invoke; for example, 6 becomes 7 and
     * 7 stays 7.
     */
    public final int changed;
    /**
     * Passed unchanged as the last AppIconButton argument.
     */
    public final int defaultsChanged;

    public ButtonContent(Icon iconData, Modifier modifier, boolean enabled, ImageErrorView imageErrorView, ButtonSize buttonSize, ButtonVariant buttonVariant, boolean loading, boolean fullWidth, kotlin.jvm.functions.Function0 actionCallback, int changed, int defaultsChanged) {
        this.label = iconData;
        this.style = modifier;
        this.enabled = enabled;
        this.colors = imageErrorView;
        this.size = buttonSize;
        this.variant = buttonVariant;
        this.loading = loading;
        this.fullWidth = fullWidth;
        this.onClick = actionCallback;
        this.changed = changed;
        this.defaultsChanged = defaultsChanged;
    }

    public final Object invoke(Object obj, Object arg) {
        Composer composer = (Composer) obj;
        ((Integer) arg).getClass();
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        kotlin.jvm.functions.Function0 actionCallback = this.onClick;
        UiHelpers.Companion.AppIconButton(this.label, this.style, this.enabled, this.colors, this.size, this.variant, this.loading, this.fullWidth, actionCallback, composer, updatedFlags, this.defaultsChanged);
        return kotlin.Unit.INSTANCE;
    }
}

package app.button.style;

import app.resources.Icon;

import app.resources.Text;

import app.ui3.UiHelpers;

import W.p_2;

import i0.o_2;

import java.io.Serializable;

import widget.ImageErrorView;

/**
 * One class serves two button calls. Branch 0 calls TextButton with content cast to Text, and any
 * other branch value calls LabelButton with content cast to String.
 */
public final class ButtonVariantContent implements ud.e_2 {

    public final int branch;
    /**
     * Declared as Serializable so it can hold either a Text or a String. It must match branch, or
     * the cast in invoke throws ClassCastException.
     */
    public final Serializable content;
    public final o_2 style;
    public final Icon label;
    public final ImageErrorView colors;
    public final ButtonSize size;
    public final ButtonVariant variant;
    public final boolean loading;
    public final boolean fullWidth;
    public final ud.a_2 onClick;
    public final int changed;
    public final int defaultsChanged;

    public ButtonVariantContent(Serializable serializable, o_2 modifier, Icon iconData, ImageErrorView imageErrorView, ButtonSize buttonSize, ButtonVariant buttonVariant, boolean loading, boolean fullWidth, ud.a_2 actionCallback, int changed, int defaultsChanged, int branch) {
        // Branch is assigned first even though it is the last constructor parameter. Callers must
        // pass it at the end.
        this.branch = branch;
        this.content = serializable;
        this.style = modifier;
        this.label = iconData;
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
        switch (this.branch) {
            case 0: {
                p_2 composer = (p_2) obj;
                ((Integer) arg).getClass();
                // Both branches set bit 0 of changed before W.d_2.a0; for example, 0 becomes 1.
                // defaultsChanged is forwarded unchanged.
                int updatedFlags = W.d_2.a0(this.changed | 1);
                ud.a_2 actionCallback = this.onClick;
                UiHelpers.TextButton((Text) this.content, this.style, this.label, this.colors, this.size, this.variant, this.loading, this.fullWidth, actionCallback, composer, updatedFlags, this.defaultsChanged);
                return fd.C_2.a;
            }
            default: {
                p_2 composer = (p_2) obj;
                ((Integer) arg).getClass();
                int updatedFlags = W.d_2.a0(this.changed | 1);
                ud.a_2 actionCallback = this.onClick;
                // Reached for every branch value except 0, not just 1.
                UiHelpers.LabelButton((String) this.content, this.style, this.label, this.colors, this.size, this.variant, this.loading, this.fullWidth, actionCallback, composer, updatedFlags, this.defaultsChanged);
                return fd.C_2.a;
            }
        }
    }
}

/*
 * Holds every argument of one text-button call and replays it when invoked with a Composer. The
 * branch number chosen at construction decides how the Serializable content is cast: branch 0
 * treats it as a Text and any other value as a String. Each path calls the matching
 * UiHelpers.Companion.AppTextButton overload with the other captured fields and returns Unit. Bit
 * 0 of the stored changed flags is set before updateChangedFlags on either path.
 */
package app.button.style;

import app.resources.Icon;

import app.resources.Text;

import app.ui3.UiHelpers;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.ui.Modifier;

import java.io.Serializable;

import widget.ImageErrorView;

public final class ButtonVariantContent implements kotlin.jvm.functions.Function2 {

    /**
     * Selects the content type at invoke time; a content object of the other type fails with
     * ClassCastException at the cast.
     */
    public final int branch;
    /**
     * Typed as Serializable and cast on each invoke, so its runtime type must agree with branch.
     */
    public final Serializable content;
    public final Modifier style;
    public final Icon label;
    public final ImageErrorView colors;
    public final ButtonSize size;
    public final ButtonVariant variant;
    public final boolean loading;
    public final boolean fullWidth;
    public final kotlin.jvm.functions.Function0 onClick;
    public final int changed;
    public final int defaultsChanged;

    public ButtonVariantContent(Serializable serializable, Modifier modifier, Icon iconData, ImageErrorView imageErrorView, ButtonSize buttonSize, ButtonVariant buttonVariant, boolean loading, boolean fullWidth, kotlin.jvm.functions.Function0 actionCallback, int changed, int defaultsChanged, int branch) {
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
                Composer composer = (Composer) obj;
                ((Integer) arg).getClass();
                // Setting bit 0 turns, for example, 2 into 3 before updateChangedFlags.
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                kotlin.jvm.functions.Function0 actionCallback = this.onClick;
                // Calls the Text overload; defaultsChanged passes through untouched.
                UiHelpers.Companion.AppTextButton((Text) (Object) this.content, this.style, this.label, this.colors, this.size, this.variant, this.loading, this.fullWidth, actionCallback, composer, updatedFlags, this.defaultsChanged);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                ((Integer) arg).getClass();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                kotlin.jvm.functions.Function0 actionCallback = this.onClick;
                UiHelpers.Companion.AppTextButton((String) this.content, this.style, this.label, this.colors, this.size, this.variant, this.loading, this.fullWidth, actionCallback, composer, updatedFlags, this.defaultsChanged);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}

/*
 * Restart lambda that renders one of three toggle composables with the arguments it stores. Kind 0
 * uses ViewModelHelper.SwitchToggle, 1 uses ToggleControls.CheckboxToggle, and any other kind uses
 * CardTheme.CardToggle. invoke takes the composer as p_2, ignores the second argument, and returns
 * C_2.a. All three toggles take the same parameter list, so the stored fields are passed in one
 * fixed order whichever kind is picked. The stored values are repeated on every invocation, so
 * recomposing this lambda redraws the toggle with what it was built with.
 */
package app.ui.props;

import B.m_2;

import W.d_2;
import W.p_2;

import android.support.v4.media.session.ToggleControls;

import fd.C_2;

import i0.o_2;

import theme.CardTheme;

import ud.c_2;
import ud.e_2;

import ui.ViewModelHelper;

public final class ActionFunction implements e_2 {
    // Selects which toggle composable this lambda renders.
    public final int kind;
    public final boolean animate;
    public final o_2 state;
    public final boolean dismissable;
    public final m_2 props;
    public final c_2 callback;
    /**
     * Passed on as d_2.a0(index | 1) with the lowest bit forced on. For example, 4 becomes
     * d_2.a0(5) and 5 stays d_2.a0(5).
     */
    public final int index;

    public ActionFunction(boolean animate, o_2 state, boolean dismissable, m_2 props, c_2 callback, int index, int kind) {
        this.kind = kind;
        this.animate = animate;
        this.state = state;
        this.dismissable = dismissable;
        this.props = props;
        this.callback = callback;
        this.index = index;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                p_2 composer = (p_2) obj;
                ((Number) obj2).intValue();
                m_2 actionData = this.props;
                c_2 checkedCallback = this.callback;
                ViewModelHelper.SwitchToggle(this.animate, this.state, this.dismissable, actionData, checkedCallback, composer, d_2.a0(this.index | 1));
                return C_2.a;
            case 1:
                p_2 composer2 = (p_2) obj;
                ((Number) obj2).intValue();
                m_2 actionData2 = this.props;
                c_2 checkedCallback2 = this.callback;
                ToggleControls.CheckboxToggle(this.animate, this.state, this.dismissable, actionData2, checkedCallback2, composer2, d_2.a0(this.index | 1));
                return C_2.a;
            default:
                p_2 composer3 = (p_2) obj;
                ((Number) obj2).intValue();
                c_2 checkedCallback3 = this.callback;
                CardTheme.CardToggle(this.animate, this.state, this.dismissable, this.props, checkedCallback3, composer3, d_2.a0(this.index | 1));
                return C_2.a;
        }
    }
}

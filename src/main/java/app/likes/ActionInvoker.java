package app.likes;

import W.d_2;
import W.p_2;

import ui.ComposeUtils;

import fd.C_2;

import ud.e_2;

/**
 * Renders one section by kind. 0 is the user section and 1 collects user events. Any other kind
 * shows the empty state.
 */
public final class ActionInvoker implements e_2 {
    // Selects which section composable this lambda renders.
    public final int kind;
    public final LikesViewModel sheet;
    public final int changedBits;

    public ActionInvoker(LikesViewModel likesViewModel, int changedBits, int kind) {
        this.kind = kind;
        this.sheet = likesViewModel;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                p_2 composer = (p_2) obj;
                ((Number) obj2).intValue();
                // changedBits | 1 always sets the lowest bit, e.g. 6 becomes 7.
                ComposeUtils.UserSection(this.sheet, composer, d_2.a0(this.changedBits | 1));
                return C_2.a;
            case 1:
                p_2 composer2 = (p_2) obj;
                ((Number) obj2).intValue();
                ComposeUtils.CollectUserEvents(this.sheet, composer2, d_2.a0(this.changedBits | 1));
                return C_2.a;
            default:
                // Unlike the other cases, this one never casts or reads the second argument.
                ComposeUtils.EmptyStateView(this.sheet, (p_2) obj, d_2.a0(this.changedBits | 1));
                return C_2.a;
        }
    }
}

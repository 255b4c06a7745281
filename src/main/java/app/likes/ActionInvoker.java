/*
 * Compose restart lambda that renders one likes-sheet section for a LikesViewModel, picked by
 * kind. Kind 0 shows the user section, 1 the user-event collector, and any other kind the empty
 * state. invoke receives the Composer and an int, ignores the int, and calls the section again
 * with the saved flags. That lets the same section be recomposed on its own.
 */
package app.likes;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import ui.ComposeUtils;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class ActionInvoker implements Function2<Object, Object, Object> {
    // Selects which section composable this lambda renders.
    public final int kind;
    public final LikesViewModel sheet;
    /**
     * The caller's changed flags, kept so each restart passes the same stability information on.
     */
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
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // ORing in 1 sets the lowest bit before updateChangedFlags adjusts the rest. For
                // example, saved bits 6 become 7.
                ComposeUtils.UserSection(this.sheet, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                ComposeUtils.CollectUserEvents(this.sheet, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
                return Unit.INSTANCE;
            default:
                ComposeUtils.EmptyStateView(this.sheet, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
                return Unit.INSTANCE;
        }
    }
}

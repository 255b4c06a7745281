/*
 * Callback with no arguments that sends a fixed event to the LikesViewModel, chosen by kind. Kind
 * 0 sends a refresh, 1 and 2 both send the toolbar event, and any other kind sends a ClearSuspend,
 * which yields navigation to the login sheet.
 */
package app.likes;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;


public final class ActionRunner implements Function0<Object> {
    // Selects which action is dispatched when invoked.
    public final int kind;
    public final LikesViewModel sheet;

    public ActionRunner(LikesViewModel likesViewModel, int kind) {
        this.kind = kind;
        this.sheet = likesViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.sheet.onEvent(RefreshAction.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                this.sheet.onEvent(ToolbarEvent.INSTANCE);
                return Unit.INSTANCE;
            case 2:
                this.sheet.onEvent(ToolbarEvent.INSTANCE);
                return Unit.INSTANCE;
            default:
                // This is the only branch that uses sendEvent, and it passes a new ClearSuspend
                // with no parent continuation.
                this.sheet.sendEvent(new ClearSuspend(1, null));
                return Unit.INSTANCE;
        }
    }
}

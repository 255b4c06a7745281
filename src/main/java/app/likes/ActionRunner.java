package app.likes;

import ud.a_2;

import fd.C_2;

public final class ActionRunner implements a_2 {
    // Selects which action is dispatched when invoked.
    public final int kind;
    public final LikesViewModel sheet;

    public ActionRunner(LikesViewModel likesViewModel, int kind) {
        this.kind = kind;
        this.sheet = likesViewModel;
    }

    @Override
    public final Object invoke() {
        // Kinds 1 and 2 send the same ToolbarEvent.
        switch (this.kind) {
            case 0:
                this.sheet.onAction(RefreshAction.INSTANCE);
                return C_2.a;
            case 1:
                this.sheet.onAction(ToolbarEvent.INSTANCE);
                return C_2.a;
            case 2:
                this.sheet.onAction(ToolbarEvent.INSTANCE);
                return C_2.a;
            default:
                // Any kind outside 0 to 2 sends a ClearSuspend, which yields navigation to the
                // login sheet when run.
                this.sheet.sendEvent(new ClearSuspend(1, null));
                return C_2.a;
        }
    }
}

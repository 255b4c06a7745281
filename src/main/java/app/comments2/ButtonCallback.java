package app.comments2;

/**
 * No-argument callback that forwards one fixed event to the view model, chosen by kind.
 */
public final class ButtonCallback implements ud.a_2 {

    public final CommentsViewModel viewModel;
    public final int kind;

    public ButtonCallback(CommentsViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    public final Object invoke() {
        switch (kind) {
            case 0:
                viewModel.onEvent(RetryClickEvent.INSTANCE);
            return fd.C_2.a;
            case 1:
                viewModel.onEvent(BackClickEvent.INSTANCE);
            return fd.C_2.a;
            case 2:
                viewModel.onEvent(CloseClickEvent.INSTANCE);
            return fd.C_2.a;
            case 3:
                viewModel.onEvent(SendClickEvent.INSTANCE);
            return fd.C_2.a;
            case 4:
                viewModel.onEvent(InputClickEvent.INSTANCE);
            return fd.C_2.a;
            case 5:
                // Kinds 0 and 5 send the same RetryClickEvent.
                viewModel.onEvent(RetryClickEvent.INSTANCE);
            return fd.C_2.a;
            default:
                // Any kind above 5 or below 0 sends an effect rather than an event, and the block
                // is built with a null continuation.
                viewModel.sendEffect(new InitialLoadSuspend(1, null));
            return fd.C_2.a;
        }
    }
}

/*
 * Maps a button kind to one view-model call when the no-argument callback runs. Kinds 0 to 5 send
 * a fixed CommentEvent singleton through onEvent, and any other kind sends an InitialLoadSuspend
 * effect through sendEffect. Each call returns Unit.
 */
package app.comments2;

public final class ButtonCallback implements kotlin.jvm.functions.Function0<Object> {

    public final CommentsViewModel viewModel;
    public final int kind;

    public ButtonCallback(CommentsViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    public final Object invoke() {
        switch (kind) {
            // Kinds 0 and 5 both send RetryClickEvent.
            case 0:
                viewModel.onEvent(RetryClickEvent.INSTANCE);
            return kotlin.Unit.INSTANCE;
            case 1:
                viewModel.onEvent(BackClickEvent.INSTANCE);
            return kotlin.Unit.INSTANCE;
            case 2:
                viewModel.onEvent(CloseClickEvent.INSTANCE);
            return kotlin.Unit.INSTANCE;
            case 3:
                viewModel.onEvent(SendClickEvent.INSTANCE);
            return kotlin.Unit.INSTANCE;
            case 4:
                viewModel.onEvent(InputClickEvent.INSTANCE);
            return kotlin.Unit.INSTANCE;
            case 5:
                viewModel.onEvent(RetryClickEvent.INSTANCE);
            return kotlin.Unit.INSTANCE;
            default:
                // Builds a fresh InitialLoadSuspend with arity 1 and a null continuation for each
                // click.
                viewModel.sendEffect(new InitialLoadSuspend(1, null));
            return kotlin.Unit.INSTANCE;
        }
    }
}

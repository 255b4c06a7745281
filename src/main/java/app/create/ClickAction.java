package app.create;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClickAction implements Function0 {

    public final int kind;
    public final EditorViewModel viewModel;

    public ClickAction(EditorViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 and 5 send the same event, as do kinds 2 and 6. Kind 7 and every unlisted kind
        // both reset. The events are the editor's (EditorEvents.kt): the menu action is the add-layer
        // toolbar, a layer click selects, and both stop kinds (clicked, requested) stop playback
        // and export, the editor having one stop.
        switch (this.kind) {
            case 0:
                this.viewModel.onEvent(ToolbarEvent.INSTANCE);

                return Unit.INSTANCE;
            case 1:
                this.viewModel.onEvent(PlaybackStopEvent.INSTANCE);

                return Unit.INSTANCE;
            case 2:
                this.viewModel.onEvent(ItemSelectedEvent.INSTANCE);

                return Unit.INSTANCE;
            case 3:
                this.viewModel.onEvent(PlaybackStopEvent.INSTANCE);

                return Unit.INSTANCE;
            case 4:
                this.viewModel.onEvent(PlaybackStartEvent.INSTANCE);

                return Unit.INSTANCE;
            case 5:
                this.viewModel.onEvent(ToolbarEvent.INSTANCE);

                return Unit.INSTANCE;
            case 6:
                this.viewModel.onEvent(ItemSelectedEvent.INSTANCE);

                return Unit.INSTANCE;
            case 7:
                // configChanged is set before postEffect is called, so it is already true when the
                // reset effect is handed over.
                this.viewModel.configChanged = true;
                this.viewModel.sendEffect(new ResetCoroutine(1, null));
                return Unit.INSTANCE;
            default:
                this.viewModel.configChanged = true;
                this.viewModel.sendEffect(new ResetCoroutine(1, null));
                return Unit.INSTANCE;
        }
    }
}

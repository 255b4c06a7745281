/*
 * Zero-argument callback that turns a UI action into work on the captured
 * WallpaperDetailsViewModel, chosen by variant. Values 0 to 3 dispatch the DismissEvent,
 * CancelEvent, EditorEvent and NetworkCompanion singletons in that order. Any other value launches
 * an EmptyResultCoroutine through viewModel.launch instead of dispatching. invoke always returns
 * Unit.
 */
package app.comments.presentation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EventDispatchLambda implements Function0 {

    public final int variant;
    public final WallpaperDetailsViewModel viewModel;

    /**
     * Argument order is view model first and variant second.
     */
    public EventDispatchLambda(final WallpaperDetailsViewModel wallpaperDetailsViewModel, final int n) {
        this.variant = n;
        this.viewModel = wallpaperDetailsViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                final DismissEvent dismissEvent = DismissEvent.INSTANCE;
                this.viewModel.dispatch(dismissEvent);
                break;
            }
            case 1: {
                final CancelEvent cancelEvent = CancelEvent.INSTANCE;
                this.viewModel.dispatch(cancelEvent);
                break;
            }
            case 2: {
                final EditorEvent editorEvent = EditorEvent.INSTANCE;
                this.viewModel.dispatch(editorEvent);
                break;
            }
            case 3: {
                final NetworkCompanion networkCompanion = NetworkCompanion.INSTANCE;
                this.viewModel.dispatch(networkCompanion);
                break;
            }
            default: {
                // The null continuation only seeds this instance; invoke calls create with the
                // continuation it receives.
                final EmptyResultCoroutine anon = new EmptyResultCoroutine(1, null);
                this.viewModel.launch(anon);
            }
        }
        return Unit.INSTANCE;
    }
}

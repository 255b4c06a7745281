/*
 * Collects flow values into the view model. Kind 0 expects Booleans and updates state; any other
 * kind expects numbers and sends ListScroll events.
 */
package app.feed;

import app.wallpaper.StateUpdater;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class EventEmitter implements FlowCollector {
    public final /* synthetic */ int kind;
    public final /* synthetic */ WallpaperViewModel viewModel;

    public /* synthetic */ EventEmitter(WallpaperViewModel viewModel, int i) {
        this.kind = i;
        this.viewModel = viewModel;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                this.viewModel.setState(new StateUpdater(2, booleanValue));
                return Unit.INSTANCE;
            default:
                // Any Number is accepted and truncated to an int, so a Double of 3.7 becomes index
                // 3.
                int intValue = ((Number) obj).intValue();
                this.viewModel.onEvent(new ListScroll(intValue));
                return Unit.INSTANCE;
        }
    }
}

/*
 * Maps an integer kind, fixed at construction, to one fixed call on a WallpaperViewModel, so one
 * class can serve as several no-argument callbacks; each call returns Unit.
 */
package app.feed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionDispatcher implements Function0<Unit> {
    public final /* synthetic */ int kind;
    public final /* synthetic */ WallpaperViewModel viewModel;

    public /* synthetic */ ActionDispatcher(WallpaperViewModel wallpaperViewModel, int i) {
        this.kind = i;
        this.viewModel = wallpaperViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        switch (this.kind) {
            case 0:
                this.viewModel.onEvent(RetryAction.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                this.viewModel.onEvent(LoadingAction.INSTANCE);
                return Unit.INSTANCE;
            case 2:
                // Sends an effect rather than an event; when run, InitialLoader builds
                // Navigate(LoginSheet).
                this.viewModel.sendEffect(new InitialLoader(1, null));
                return Unit.INSTANCE;
            case 3:
                this.viewModel.onEvent(SortSelected.INSTANCE);
                return Unit.INSTANCE;
            case 4:
                // Kind 4 does the same as kind 0 and also sends RetryAction.
                this.viewModel.onEvent(RetryAction.INSTANCE);
                return Unit.INSTANCE;
            // Any kind outside 0 to 4 lands here, so an out-of-range value still sends SortAction.
            default:
                this.viewModel.onEvent(SortAction.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}

/*
 * Turns a stored wallpaper and a kind into a no-argument callback that sends one click event to
 * the view model. Kind 0 sends a like and kind 1 a wallpaper click.
 */
package app.feed;

import app.wallpaper.model.WallpaperModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeferredAction implements Function0<Unit> {
    public final /* synthetic */ int kind;
    public final /* synthetic */ WallpaperViewModel viewModel;
    public final /* synthetic */ WallpaperModel source;

    public DeferredAction(WallpaperViewModel wallpaperViewModel, WallpaperModel wallpaperModel, int i) {
        this.kind = i;
        this.viewModel = wallpaperViewModel;
        this.source = wallpaperModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        switch (this.kind) {
            case 0:
                this.viewModel.onEvent(new LikeClick(this.source));
                return Unit.INSTANCE;
            case 1:
                this.viewModel.onEvent(new WallpaperClick(this.source));
                return Unit.INSTANCE;
            // Every kind other than 0 and 1 sends a UserClick for the wallpaper's user.
            default:
                this.viewModel.onEvent(new UserClick(this.source.getUser()));
                return Unit.INSTANCE;
        }
    }
}

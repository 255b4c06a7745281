/*
 * Collects WallpaperContent values from a flow and sets each one into the view model, together
 * with the stored enabled flag, through a new FeedStateReducer.
 */
package app.feed;

import app.wallpaper.users.WallpaperContent;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class ValueEmitter implements FlowCollector {
    public final /* synthetic */ boolean enabled;
    public final /* synthetic */ WallpaperViewModel viewModel;

    public ValueEmitter(WallpaperViewModel wallpaperViewModel, boolean z) {
        this.viewModel = wallpaperViewModel;
        this.enabled = z;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        // A value of any other type throws ClassCastException here.
        this.viewModel.setState(new FeedStateReducer((WallpaperContent) obj, this.enabled));
        return Unit.INSTANCE;
    }
}

/*
 * Two-argument suspend function that returns a copy of the given WallpaperSettings with the
 * double-tap-to-change flag set to the boolean captured at construction. invoke makes a new
 * instance through create, which keeps the flag and stores the settings argument, and then runs
 * invokeSuspend to build the copy from it.
 */
package app.feed.state;

public final class RefreshStateReducer extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final boolean doubleTapToChange;
    public Object settings;

    public RefreshStateReducer(boolean z, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.doubleTapToChange = z;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        RefreshStateReducer refreshStateReducer = new RefreshStateReducer(this.doubleTapToChange, continuation);
        refreshStateReducer.settings = obj;
        return refreshStateReducer;
    }

    @Override
    public final Object invoke(Object continuation, Object continuation2) {
        RefreshStateReducer refreshStateReducer = (RefreshStateReducer) create((WallpaperSettings) continuation, (kotlin.coroutines.Continuation) continuation2);
        return refreshStateReducer.invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        kotlin.ResultKt.throwOnFailure($result);
        WallpaperSettings settings = (WallpaperSettings) this.settings;
        // doubleTapToChange fills the fourth slot; the other eight values are read from the input
        // settings.
        return settings.copy(settings.getDisableScroll(), settings.getZoomOnUnlock(), settings.getZoomAnimation(), this.doubleTapToChange, settings.getAutoChange(), settings.getAutoChangeInterval(), settings.getParallaxEffect(), settings.getSelectedWallpaper(), settings.getPreviewWallpaper());
    }
}

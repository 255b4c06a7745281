/*
 * Suspend function of a WallpaperSettings value and a continuation that returns a copy with the
 * auto-change flag set to the boolean captured at construction. invoke builds a new instance
 * through create, which carries the flag over and stores the settings argument. It then runs
 * invokeSuspend on it, which makes the copy from that stored value.
 */
package app.feed.state;

public final class LoadingStateReducer extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final boolean autoChange;
    public Object settings;

    public LoadingStateReducer(boolean autoChange, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.autoChange = autoChange;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object continuation, kotlin.coroutines.Continuation obj) {
        LoadingStateReducer loadingStateReducer = new LoadingStateReducer(this.autoChange, obj);
        loadingStateReducer.settings = continuation;
        return loadingStateReducer;
    }

    @Override
    public final Object invoke(Object continuation, Object continuation2) {
        // The cast to WallpaperSettings happens here, so a first argument of another type throws
        // ClassCastException before any copy is made.
        LoadingStateReducer loadingStateReducer = (LoadingStateReducer) create((WallpaperSettings) continuation, (kotlin.coroutines.Continuation) continuation2);
        return loadingStateReducer.invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        kotlin.ResultKt.throwOnFailure($result);
        WallpaperSettings settings = (WallpaperSettings) this.settings;
        // autoChange fills the fifth slot; every other slot, including the interval, keeps the
        // input's value.
        return settings.copy(settings.getDisableScroll(), settings.getZoomOnUnlock(), settings.getZoomAnimation(), settings.getDoubleTapToChange(), this.autoChange, settings.getAutoChangeInterval(), settings.getParallaxEffect(), settings.getSelectedWallpaper(), settings.getPreviewWallpaper());
    }
}

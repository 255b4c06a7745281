/*
 * Suspend function of a WallpaperSettings value and a continuation that returns a copy whose first
 * property, the disable-scroll flag, is the boolean captured at construction. Each call to invoke
 * goes through create, which makes a new instance holding the same flag and the given settings, so
 * the captured instance itself is never run.
 */
package app.feed.state;

public final class ErrorStateReducer extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final boolean disableScroll;
    public Object settings;

    public ErrorStateReducer(boolean z, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.disableScroll = z;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        ErrorStateReducer errorStateReducer = new ErrorStateReducer(this.disableScroll, continuation);
        errorStateReducer.settings = obj;
        return errorStateReducer;
    }

    @Override
    public final Object invoke(Object continuation, Object continuation2) {
        ErrorStateReducer errorStateReducer = (ErrorStateReducer) create((WallpaperSettings) continuation, (kotlin.coroutines.Continuation) continuation2);
        return errorStateReducer.invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        kotlin.ResultKt.throwOnFailure($result);
        WallpaperSettings settings = (WallpaperSettings) this.settings;
        // disableScroll fills the first copy slot; with disableScroll=false, settings that had
        // scrolling disabled come back with that flag false and all eight other values taken from
        // the getters.
        return settings.copy(this.disableScroll, settings.getZoomOnUnlock(), settings.getZoomAnimation(), settings.getDoubleTapToChange(), settings.getAutoChange(), settings.getAutoChangeInterval(), settings.getParallaxEffect(), settings.getSelectedWallpaper(), settings.getPreviewWallpaper());
    }
}

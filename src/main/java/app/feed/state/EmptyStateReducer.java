/*
 * Two-argument suspend function that turns a WallpaperSettings value into a copy whose
 * zoom-animation flag is the boolean captured at construction. invoke builds a fresh instance
 * through create, which binds the settings argument to the settings field, then runs invokeSuspend
 * on that instance. invokeSuspend copies every other property through unchanged.
 */
package app.feed.state;

public final class EmptyStateReducer extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object settings;
    public final boolean zoomAnimation;

    public EmptyStateReducer(boolean z, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.zoomAnimation = z;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        EmptyStateReducer emptyStateReducer = new EmptyStateReducer(this.zoomAnimation, continuation);
        // invokeSuspend reads the settings from this field, not from its parameter, so create must
        // set it before the body runs.
        emptyStateReducer.settings = obj;
        return emptyStateReducer;
    }

    @Override
    public final Object invoke(Object continuation, Object continuation2) {
        EmptyStateReducer emptyStateReducer = (EmptyStateReducer) create((WallpaperSettings) continuation, (kotlin.coroutines.Continuation) continuation2);
        return emptyStateReducer.invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        kotlin.ResultKt.throwOnFailure($result);
        WallpaperSettings settings = (WallpaperSettings) this.settings;
        // The third copy slot is the one other reducers fill from getZoomAnimation(); e.g.
        // zoomAnimation=true yields the same settings with only that value replaced.
        return settings.copy(settings.getDisableScroll(), settings.getZoomOnUnlock(), this.zoomAnimation, settings.getDoubleTapToChange(), settings.getAutoChange(), settings.getAutoChangeInterval(), settings.getParallaxEffect(), settings.getSelectedWallpaper(), settings.getPreviewWallpaper());
    }
}

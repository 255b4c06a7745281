/*
 * Two-argument suspend function that returns a copy of the given WallpaperSettings with the
 * zoom-on-unlock flag set to the boolean captured at construction. invoke creates a fresh instance
 * via create, which carries the flag over and binds the settings argument to the settings field.
 * It then runs invokeSuspend, which reads that field.
 */
package app.feed.state;

public final class IdleStateReducer extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object settings;
    public final boolean zoomOnUnlock;

    public IdleStateReducer(boolean z, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.zoomOnUnlock = z;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        IdleStateReducer idleStateReducer = new IdleStateReducer(this.zoomOnUnlock, continuation);
        idleStateReducer.settings = obj;
        return idleStateReducer;
    }

    @Override
    public final Object invoke(Object continuation, Object continuation2) {
        IdleStateReducer idleStateReducer = (IdleStateReducer) create((WallpaperSettings) continuation, (kotlin.coroutines.Continuation) continuation2);
        return idleStateReducer.invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // Rethrows when the resume value is a failed Result; invoke always passes Unit.INSTANCE,
        // so a direct call goes straight to the copy.
        kotlin.ResultKt.throwOnFailure($result);
        WallpaperSettings settings = (WallpaperSettings) this.settings;
        // Only the second slot differs from the input; the other eight values come straight from
        // the getters.
        return settings.copy(settings.getDisableScroll(), this.zoomOnUnlock, settings.getZoomAnimation(), settings.getDoubleTapToChange(), settings.getAutoChange(), settings.getAutoChangeInterval(), settings.getParallaxEffect(), settings.getSelectedWallpaper(), settings.getPreviewWallpaper());
    }
}

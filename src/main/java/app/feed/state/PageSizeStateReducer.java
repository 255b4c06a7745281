/*
 * Suspend function of a WallpaperSettings value and a continuation that returns a copy whose sixth
 * property, the one read by getAutoChangeInterval(), is the int captured at construction. invoke
 * creates a fresh instance via create, binding the settings argument to the settings field, then
 * runs invokeSuspend, which copies the other eight values through.
 */
package app.feed.state;

public final class PageSizeStateReducer extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final int autoChangeInterval;
    public Object settings;

    public PageSizeStateReducer(int autoChangeInterval, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.autoChangeInterval = autoChangeInterval;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        PageSizeStateReducer pageSizeStateReducer = new PageSizeStateReducer(this.autoChangeInterval, continuation);
        pageSizeStateReducer.settings = obj;
        return pageSizeStateReducer;
    }

    @Override
    public final Object invoke(Object continuation, Object continuation2) {
        PageSizeStateReducer pageSizeStateReducer = (PageSizeStateReducer) create((WallpaperSettings) continuation, (kotlin.coroutines.Continuation) continuation2);
        return pageSizeStateReducer.invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        kotlin.ResultKt.throwOnFailure($result);
        WallpaperSettings settings = (WallpaperSettings) this.settings;
        // The interval is not validated here; e.g. autoChangeInterval=0 is passed to copy
        // unchanged while the auto-change flag keeps its old value.
        return settings.copy(settings.getDisableScroll(), settings.getZoomOnUnlock(), settings.getZoomAnimation(), settings.getDoubleTapToChange(), settings.getAutoChange(), this.autoChangeInterval, settings.getParallaxEffect(), settings.getSelectedWallpaper(), settings.getPreviewWallpaper());
    }
}

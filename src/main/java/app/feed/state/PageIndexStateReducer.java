/*
 * Two-argument suspend function that returns a copy of the given WallpaperSettings with its
 * seventh property, the one read by getParallaxEffect(), set to the int captured at construction.
 * invoke goes through create, which makes a new instance with that int and the settings argument,
 * then runs invokeSuspend to build the copy.
 */
package app.feed.state;

public final class PageIndexStateReducer extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final int parallaxEffect;
    public Object settings;

    public PageIndexStateReducer(int parallaxEffect, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.parallaxEffect = parallaxEffect;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        PageIndexStateReducer pageIndexStateReducer = new PageIndexStateReducer(this.parallaxEffect, continuation);
        pageIndexStateReducer.settings = obj;
        return pageIndexStateReducer;
    }

    @Override
    public final Object invoke(Object continuation, Object continuation2) {
        PageIndexStateReducer pageIndexStateReducer = (PageIndexStateReducer) create((WallpaperSettings) continuation, (kotlin.coroutines.Continuation) continuation2);
        return pageIndexStateReducer.invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        kotlin.ResultKt.throwOnFailure($result);
        WallpaperSettings settings = (WallpaperSettings) this.settings;
        // No range check happens here; any int, negative or zero included, is handed to copy as is
        // in the seventh slot.
        return settings.copy(settings.getDisableScroll(), settings.getZoomOnUnlock(), settings.getZoomAnimation(), settings.getDoubleTapToChange(), settings.getAutoChange(), settings.getAutoChangeInterval(), this.parallaxEffect, settings.getSelectedWallpaper(), settings.getPreviewWallpaper());
    }
}

/*
 * Two-argument suspend function that returns a copy of the given WallpaperSettings with its eighth
 * property replaced by the list captured at construction. invoke calls create to get a new
 * instance bound to the settings argument, then runs invokeSuspend, which reads the bound settings
 * and passes the other eight properties through.
 */
package app.feed.state;

import java.util.List;

public final class ItemListUpdateReducer extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final List previewWallpaper;
    public Object settings;

    public ItemListUpdateReducer(List list, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.previewWallpaper = list;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object continuation, kotlin.coroutines.Continuation obj) {
        ItemListUpdateReducer itemListUpdateReducer = new ItemListUpdateReducer(this.previewWallpaper, obj);
        // The parameter named continuation holds the settings value; invokeSuspend depends on it
        // being stored here.
        itemListUpdateReducer.settings = continuation;
        return itemListUpdateReducer;
    }

    @Override
    public final Object invoke(Object continuation, Object continuation2) {
        ItemListUpdateReducer itemListUpdateReducer = (ItemListUpdateReducer) create((WallpaperSettings) continuation, (kotlin.coroutines.Continuation) continuation2);
        return itemListUpdateReducer.invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        kotlin.ResultKt.throwOnFailure($result);
        WallpaperSettings settings = (WallpaperSettings) this.settings;
        // previewWallpaper goes in the eighth slot, the one other reducers fill from
        // getSelectedWallpaper(), while the ninth keeps getPreviewWallpaper().
        return settings.copy(settings.getDisableScroll(), settings.getZoomOnUnlock(), settings.getZoomAnimation(), settings.getDoubleTapToChange(), settings.getAutoChange(), settings.getAutoChangeInterval(), settings.getParallaxEffect(), this.previewWallpaper, settings.getPreviewWallpaper());
    }
}

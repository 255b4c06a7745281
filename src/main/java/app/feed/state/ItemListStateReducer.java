/*
 * Two-argument suspend function that returns a copy of the given WallpaperSettings whose last
 * property is replaced by the list captured at construction. invoke routes through create, which
 * makes a new instance sharing the same list reference and stores the settings argument in the
 * settings field. invokeSuspend then builds the copy from that field.
 */
package app.feed.state;

import java.util.List;

public final class ItemListStateReducer extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final List childSerializers;
    public Object settings;

    public ItemListStateReducer(List list, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.childSerializers = list;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object continuation, kotlin.coroutines.Continuation obj) {
        ItemListStateReducer itemListStateReducer = new ItemListStateReducer(this.childSerializers, obj);
        // The parameter named continuation carries the settings value and obj carries the
        // completion, matching the order in which invoke passes them.
        itemListStateReducer.settings = continuation;
        return itemListStateReducer;
    }

    @Override
    public final Object invoke(Object continuation, Object continuation2) {
        ItemListStateReducer itemListStateReducer = (ItemListStateReducer) create((WallpaperSettings) continuation, (kotlin.coroutines.Continuation) continuation2);
        return itemListStateReducer.invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        kotlin.ResultKt.throwOnFailure($result);
        WallpaperSettings settings = (WallpaperSettings) this.settings;
        // childSerializers goes in the ninth slot, where getPreviewWallpaper() would otherwise go;
        // the list is passed as is.
        return settings.copy(settings.getDisableScroll(), settings.getZoomOnUnlock(), settings.getZoomAnimation(), settings.getDoubleTapToChange(), settings.getAutoChange(), settings.getAutoChangeInterval(), settings.getParallaxEffect(), settings.getSelectedWallpaper(), this.childSerializers);
    }
}

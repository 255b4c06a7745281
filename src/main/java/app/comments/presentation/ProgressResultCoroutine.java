/*
 * Suspend lambda that captures a KeyedItem and, when run, returns a Navigate to BuyWallpaperSheet
 * for that item's key. invoke re-creates it through create, which keeps the same item, and runs it
 * with Unit.
 */
package app.comments.presentation;

import app.comments2.Navigate;
import app.navigation2.BuyWallpaperSheet;
import app.wallpaper.model.KeyedItem;
import app.wallpaper.model.WallpaperModelHome;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

public final class ProgressResultCoroutine extends SuspendLambda implements Function1<Object, Object> {

    public final KeyedItem wallpaper;

    public ProgressResultCoroutine(final KeyedItem wallpaper, final Continuation continuation) {
        super(1, continuation);
        this.wallpaper = wallpaper;
    }

    @Override
    public final Continuation create(final Continuation continuation) {
        return new ProgressResultCoroutine(wallpaper, continuation);
    }

    @Override
    public final Object invoke(final Object p1) {
        return ((ProgressResultCoroutine) create((Continuation) p1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        ResultKt.throwOnFailure(o);
        // The item is cast to WallpaperModelHome to read its key, so a KeyedItem of another
        // concrete type throws ClassCastException.
        return new Navigate(new BuyWallpaperSheet(((WallpaperModelHome) wallpaper).getKey()));
    }
}

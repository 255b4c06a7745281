/*
 * Suspend block that opens a preview of one wallpaper layer: it returns a Navigate effect for a
 * Preview route built from the layer's key, with false as the second argument. create copies the
 * layer into a new instance per run, and invoke creates and runs that instance immediately, as the
 * body never suspends.
 */
package app.create;

import app.navigation2.Preview;
import app.wallpaper.model.WallpaperLocal;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

public final class LayerCoroutine extends SuspendLambda implements Function1<Object, Object> {

    public LayerCoroutine(WallpaperLocal layer, Continuation completion) {
        super(1, completion);
        this.layer = layer;
    }

    @Override
    public final Continuation create(Continuation prob) {
        return new LayerCoroutine(this.layer,prob);
    }

    @Override
    public final Object invoke(Object prob) {
        return ((LayerCoroutine) this.create((Continuation) prob)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        WallpaperLocal wallpaper = this.layer;
        // The layer must not be null, since its key is read here.
        return new Navigate(new Preview(wallpaper.getKey(), false));
    }

    public final WallpaperLocal layer;
}

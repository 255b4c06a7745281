/*
 * Suspend lambda that captures a UiEvent and returns a Navigate to LikesRoute for the wallpaper
 * key of that event. invoke re-creates it through create with the same source and runs it with
 * Unit.
 */
package app.comments.presentation;

import app.comments2.Navigate;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

public final class SourceResultCoroutine extends SuspendLambda implements Function1<Object, Object> {

    public final UiEvent source;

    public SourceResultCoroutine(final UiEvent source, final Continuation continuation) {
        super(1, continuation);
        this.source = source;
    }

    @Override
    public final Continuation create(final Continuation continuation) {
        return new SourceResultCoroutine(source, continuation);
    }

    @Override
    public final Object invoke(final Object p1) {
        return ((SourceResultCoroutine) create((Continuation) p1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        ResultKt.throwOnFailure(o);
        // source must be a LikesClicked; any other event fails this cast with ClassCastException.
        return new Navigate(new LikesRoute(((LikesClicked) source).getWallpaper().getKey()));
    }
}

/*
 * Suspend lambda with no captured state whose result is PlaybackStopEvent.INSTANCE whichever entry
 * point is used.
 */
package app.comments.presentation;

import app.create.PlaybackStopEvent;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

public final class NoOpCoroutine extends SuspendLambda implements Function1<Object, Object> {

    public NoOpCoroutine(final int arity, final Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(final Continuation continuation) {
        return new NoOpCoroutine(1, continuation);
    }

    @Override
    public final Object invoke(final Object p1) {
        ((NoOpCoroutine) create((Continuation) p1)).invokeSuspend(Unit.INSTANCE);
        // The return value of invokeSuspend is dropped and the same singleton is returned
        // directly, so invoke and invokeSuspend give the same result.
        return PlaybackStopEvent.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        // Throws only for a failure resume value; otherwise it returns the stop event.
        ResultKt.throwOnFailure(o);
        return PlaybackStopEvent.INSTANCE;
    }
}

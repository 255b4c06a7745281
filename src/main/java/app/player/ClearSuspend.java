/*
 * Wraps a coroutine body that yields ClearResult.INSTANCE from both invoke and invokeSuspend, and
 * throwOnFailure rethrows if it is resumed with a failed Result. create makes a fresh arity-1
 * instance for the given continuation. invoke runs that instance at once, drops its value and
 * returns the singleton directly.
 */
package app.player;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

public final class ClearSuspend extends SuspendLambda implements Function1<Object, Object> {
    public ClearSuspend(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Continuation continuation) {
        return new ClearSuspend(1, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        ((ClearSuspend) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
        return ClearResult.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        return ClearResult.INSTANCE;
    }
}

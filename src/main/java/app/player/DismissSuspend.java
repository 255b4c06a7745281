/*
 * Wraps a coroutine body that yields DismissResult.INSTANCE from both invoke and invokeSuspend,
 * and throwOnFailure rethrows if it is resumed with a failed Result. create builds a new arity-1
 * instance for the given continuation. invoke runs that instance immediately, ignores its value
 * and returns the singleton.
 */
package app.player;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

public final class DismissSuspend extends SuspendLambda implements Function1<Object, Object> {
    public DismissSuspend(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Continuation continuation) {
        return new DismissSuspend(1, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        ((DismissSuspend) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
        return DismissResult.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        return DismissResult.INSTANCE;
    }
}

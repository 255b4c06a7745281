/*
 * Suspend block that always produces DismissEvent. invoke builds a fresh copy through create and
 * runs invokeSuspend on it. It then returns DismissEvent itself instead of that call's result,
 * which is the same object. Each run gets its own instance, so one DismissSuspend can be invoked
 * repeatedly.
 */
package app.likes;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

public final class DismissSuspend extends SuspendLambda implements Function1<Object, Object> {

    public DismissSuspend(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(Continuation continuation) {
        return new DismissSuspend(1, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        ((DismissSuspend) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
        return DismissEvent.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Started from invoke, the input is Unit, so this throws only when the block is resumed
        // with a failed result.
        ResultKt.throwOnFailure(obj);
        return DismissEvent.INSTANCE;
    }
}

/*
 * Wraps a coroutine body that yields SuspendedResult.INSTANCE from both invoke and invokeSuspend,
 * and throwOnFailure rethrows if it is resumed with a failed Result. create makes a fresh arity-1
 * instance for the given continuation. invoke runs that instance, discards its value and returns
 * the singleton directly.
 */
package app.player;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

public final class UnitSuspend extends SuspendLambda implements Function1<Object, Object> {
    public UnitSuspend(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Continuation continuation) {
        return new UnitSuspend(1, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        ((UnitSuspend) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
        return SuspendedResult.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        return SuspendedResult.INSTANCE;
    }
}

/*
 * Suspend block that never actually suspends. When run, it checks the incoming result and returns
 * a NavigateEvent to the login sheet. create makes a fresh instance for each call, so one instance
 * can be invoked many times. invoke runs that copy at once with Unit as input.
 */
package app.likes;

import app.navigation2.LoginSheet;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

public final class ClearSuspend extends SuspendLambda implements Function1<Object, Object> {

    public ClearSuspend(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(Continuation continuation) {
        return new ClearSuspend(1, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((ClearSuspend) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine resumed with a failure, so no navigation event is built in
        // that case.
        ResultKt.throwOnFailure(obj);
        return new NavigateEvent(LoginSheet.INSTANCE);
    }
}

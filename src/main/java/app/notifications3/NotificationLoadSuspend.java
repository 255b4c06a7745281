/*
 * One-argument suspend function whose result is always NoNavigation.INSTANCE. The constructor
 * takes the arity as a parameter, but create always passes 1.
 */
package app.notifications3;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

public final class NotificationLoadSuspend extends SuspendLambda implements Function1<Object, Object> {
    public NotificationLoadSuspend(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Continuation<?> continuation) {
        return new NotificationLoadSuspend(1, continuation);
    }

    @Override
    public final Object invoke(Object continuation) {
        NotificationLoadSuspend notificationLoadSuspend = (NotificationLoadSuspend) create((Continuation) continuation);
        // The body's result is discarded; invoke returns the same singleton directly, so both
        // paths agree.
        notificationLoadSuspend.invokeSuspend(Unit.INSTANCE);
        return NoNavigation.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        // throwOnFailure rethrows only a failed Result; with Unit it just falls through.
        return NoNavigation.INSTANCE;
    }
}

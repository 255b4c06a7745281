/*
 * Coroutine body that yields a ToolbarEvent carrying StringResources.retryMessage. create makes a
 * new arity-1 instance for the given continuation, regardless of this instance's arity, and invoke
 * runs it immediately and returns that event. throwOnFailure rethrows if the body is resumed with
 * a failed Result.
 */
package app.player;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import resources.StringResources;

public final class ShowRetrySuspend extends SuspendLambda implements Function1<Object, Object> {
    public ShowRetrySuspend(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Continuation continuation) {
        return new ShowRetrySuspend(1, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((ShowRetrySuspend) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        return new ToolbarEvent(StringResources.retryMessage);
    }
}

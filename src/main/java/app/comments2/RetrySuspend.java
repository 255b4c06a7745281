/*
 * Runs as a one-step suspend function. invoke binds a new instance to the caller's continuation
 * and runs invokeSuspend with Unit, which rethrows a failed result and otherwise returns without
 * suspending. Each run builds a new EditorRoute and Navigate rather than reusing one.
 */
package app.comments2;

import app.create.EditorRoute;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

/**
 * Produces the same Navigate to EditorRoute as InitialLoadSuspend. create always uses arity
 * 1.
 */
public final class RetrySuspend extends SuspendLambda implements Function1<Object, Object> {
    public RetrySuspend(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    public final Object invoke(Object obj) {
        return ((RetrySuspend) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    public final Continuation create(Continuation continuation) {
        return new RetrySuspend(1, continuation);
    }

    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        return new Navigate(new EditorRoute());
    }
}

/*
 * Suspend lambda with no captured state whose result is a ShowToast carrying
 * StringResources.failureMessage. invoke creates a fresh instance through create and runs
 * invokeSuspend with Unit.
 */
package app.comments.presentation;

import app.comments2.ShowToast;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import resources.StringResources;

public final class ErrorCoroutine extends SuspendLambda implements Function1<Object, Object> {

    public ErrorCoroutine(final int arity, final Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(final Continuation continuation) {
        return new ErrorCoroutine(1, continuation);
    }

    @Override
    public final Object invoke(final Object p1) {
        return ((ErrorCoroutine) create((Continuation) p1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        // A failure passed in as the resume value is rethrown before the toast event is built.
        ResultKt.throwOnFailure(o);
        return new ShowToast(StringResources.failureMessage);
    }
}

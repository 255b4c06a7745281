/*
 * Suspend lambda with no captured state that yields a ShowToast for StringResources.errorMessage,
 * differing from ErrorCoroutine only in that string. invoke re-creates it with create and runs it
 * with Unit.
 */
package app.comments.presentation;

import app.comments2.ShowToast;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import resources.StringResources;

public final class ErrorMessageCoroutine extends SuspendLambda implements Function1<Object, Object> {

    public ErrorMessageCoroutine(final int arity, final Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(final Continuation continuation) {
        return new ErrorMessageCoroutine(1, continuation);
    }

    @Override
    public final Object invoke(final Object p1) {
        return ((ErrorMessageCoroutine) create((Continuation) p1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        // Rethrows a failed resume value; with Unit it falls through to building the toast.
        ResultKt.throwOnFailure(o);
        return new ShowToast(StringResources.errorMessage);
    }
}

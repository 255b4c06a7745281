/*
 * Suspend lambda capturing a string that, when run, returns a Navigate to Create(value). invoke
 * re-creates it through create, which copies value, then runs it with Unit.
 */
package app.comments.presentation;

import app.comments2.Navigate;
import app.navigation2.Create;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

public final class ResultCoroutine extends SuspendLambda implements Function1<Object, Object> {

    public final String value;

    public ResultCoroutine(final String value, final Continuation continuation) {
        // Arity is fixed at 1 to match Function1.
        super(1, continuation);
        this.value = value;
    }

    @Override
    public final Continuation create(final Continuation continuation) {
        return new ResultCoroutine(value, continuation);
    }

    @Override
    public final Object invoke(final Object p1) {
        return ((ResultCoroutine) create((Continuation) p1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        ResultKt.throwOnFailure(o);
        // value goes into Create as given, without checks.
        return new Navigate(new Create(value));
    }
}

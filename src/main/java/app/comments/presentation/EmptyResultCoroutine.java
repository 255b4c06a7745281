/*
 * Suspend lambda with no captured state that produces a navigation to the login sheet.
 * EventDispatchLambda launches it through the view model for any variant outside 0 to 3. invoke
 * re-creates it with create and runs it with Unit.
 */
package app.comments.presentation;

import app.comments2.Navigate;
import app.navigation2.LoginSheet;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

public final class EmptyResultCoroutine extends SuspendLambda implements Function1<Object, Object> {

    public EmptyResultCoroutine(final int arity, final Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(final Continuation continuation) {
        return new EmptyResultCoroutine(1, continuation);
    }

    @Override
    public final Object invoke(final Object p1) {
        return ((EmptyResultCoroutine) create((Continuation) p1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        // Only a failure result throws here; with Unit, the Navigate to LoginSheet.INSTANCE is
        // returned.
        ResultKt.throwOnFailure(o);
        return new Navigate(LoginSheet.INSTANCE);
    }
}

/*
 * A one-step suspend function that returns a Navigate to a new EditorRoute after rethrowing any
 * failed result. ButtonCallback's default kind builds it with arity 1 and a null continuation.
 */
package app.comments2;

import app.create.EditorRoute;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

public final class InitialLoadSuspend extends SuspendLambda implements Function1<Object, Object> {
    public InitialLoadSuspend(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    public final Object invoke(Object obj) {
        return ((InitialLoadSuspend) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    public final Continuation create(Continuation continuation) {
        // Ignores this instance's arity and always uses 1.
        return new InitialLoadSuspend(1, continuation);
    }

    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        return new Navigate(new EditorRoute());
    }
}

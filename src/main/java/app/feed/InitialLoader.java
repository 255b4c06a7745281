/*
 * Coroutine body with no captured state that always yields navigation to the login sheet; create
 * and invoke build a fresh arity-1 instance and run it at once.
 */
package app.feed;

import app.navigation2.LoginSheet;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

public final class InitialLoader extends SuspendLambda implements Function1<Object, Object> {
    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Continuation<?> continuation) {
        return new InitialLoader(1, continuation);
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return ((InitialLoader) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        return new Navigate(LoginSheet.INSTANCE);
    }

    /**
     * Arity goes straight to SuspendLambda. ActionDispatcher passes 1 and null, and create passes
     * 1 and its continuation.
     */
    public InitialLoader(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}

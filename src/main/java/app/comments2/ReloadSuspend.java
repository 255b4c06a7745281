/*
 * A one-step suspend function whose only outcome is the ReloadEffect singleton; invokeSuspend
 * rethrows a failed result first.
 */
package app.comments2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

public final class ReloadSuspend extends SuspendLambda implements Function1<Object, Object> {
    public ReloadSuspend(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    public final Object invoke(Object obj) {
        ((ReloadSuspend) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
        // Returns the same singleton that invokeSuspend produces, so both entry points hand back
        // ReloadEffect.INSTANCE.
        return ReloadEffect.INSTANCE;
    }

    public final Continuation create(Continuation continuation) {
        // Always arity 1, keeping the given continuation.
        return new ReloadSuspend(1, continuation);
    }

    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        return ReloadEffect.INSTANCE;
    }
}

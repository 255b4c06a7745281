/*
 * A one-step suspend function that yields a ShowToast effect. invoke binds a new instance to the
 * given continuation and runs invokeSuspend with Unit, which returns without suspending.
 */
package app.comments2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

import resources.StringResources;

public final class CommentsLoadSuspend extends SuspendLambda implements Function1<Object, Object> {
    public CommentsLoadSuspend(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    public final Object invoke(Object obj) {
        return ((CommentsLoadSuspend) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * Always builds with arity 1, whatever arity this instance was given, and keeps the given
     * continuation.
     */
    public final Continuation create(Continuation continuation) {
        return new CommentsLoadSuspend(1, continuation);
    }

    public final Object invokeSuspend(Object obj) {
        // The argument only passes through ResultKt.throwOnFailure, and the toast text is fixed.
        ResultKt.throwOnFailure(obj);
        return new ShowToast(StringResources.toastMessage);
    }
}

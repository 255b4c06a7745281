/*
 * One-argument suspend function that returns a NavigateEvent wrapping the ViewModelHelper captured
 * at construction. Each invoke call builds a new instance through create, sharing the same helper,
 * and runs its body at once; nothing in it suspends.
 */
package app.notifications3;

import app.navigation2.ViewModelHelper;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

public final class NotificationEmptySuspend extends SuspendLambda implements Function1<Object, Object> {
    public final ViewModelHelper helper;

    public NotificationEmptySuspend(ViewModelHelper helperDelegate, Continuation continuation) {
        super(1, continuation);
        this.helper = helperDelegate;
    }

    @Override
    public final Continuation create(Continuation completion) {
        return new NotificationEmptySuspend(this.helper, completion);
    }

    @Override
    public final Object invoke(Object continuation) {
        NotificationEmptySuspend notificationEmptySuspend = (NotificationEmptySuspend) create((Continuation) continuation);
        return notificationEmptySuspend.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // Rethrows only if the resume value is a failed Result; invoke passes Unit, so a direct
        // call always reaches the return.
        ResultKt.throwOnFailure($result);
        return new NavigateEvent(this.helper);
    }
}

/*
 * Coroutine body that turns the item of a captured action into an ItemUpdateEvent. create copies
 * the action into a new instance for the given continuation. invoke runs that instance at once and
 * returns the event.
 */
package app.player;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

public final class LoadPageSuspend extends SuspendLambda implements Function1<Object, Object> {
    public final ScrollAction action;

    public LoadPageSuspend(ScrollAction authState, Continuation continuation) {
        super(1, continuation);
        this.action = authState;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        return new LoadPageSuspend(this.action, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((LoadPageSuspend) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // The action is cast to AuthState, so it must be one at runtime or this throws
        // ClassCastException.
        return new ItemUpdateEvent(((AuthState) this.action).item);
    }
}

/*
 * Suspend lambda that captures a UiEvent and returns a Navigate to the Profile of that event's
 * user. invoke re-creates it via create with the same event and runs it with Unit.
 */
package app.comments.presentation;

import app.comments2.Navigate;
import app.navigation2.Profile;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

public final class ScrolledResultCoroutine extends SuspendLambda implements Function1<Object, Object> {

    public final UiEvent state;

    public ScrolledResultCoroutine(final UiEvent state, final Continuation continuation) {
        super(1, continuation);
        this.state = state;
    }

    @Override
    public final Continuation create(final Continuation continuation) {
        return new ScrolledResultCoroutine(state, continuation);
    }

    @Override
    public final Object invoke(final Object p1) {
        return ((ScrolledResultCoroutine) create((Continuation) p1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        ResultKt.throwOnFailure(o);
        // Despite its type, state must be a UserClicked: the cast throws ClassCastException
        // otherwise. Profile receives getUser().getUserId().
        return new Navigate(new Profile(((UserClicked) state).getUser().getUserId()));
    }
}

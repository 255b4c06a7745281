/*
 * Coroutine body that turns a user click into navigation to that user's profile. create makes a
 * fresh copy holding the same state, invoke runs it at once, and invokeSuspend returns the
 * Navigate value without suspending.
 */
package app.feed;

import app.navigation2.Profile;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

public final class HeaderLoader extends SuspendLambda implements Function1<Object, Object> {
    public final /* synthetic */ ScreenState state;

    public HeaderLoader(ScreenState screenState, Continuation continuation) {
        super(1, continuation);
        this.state = screenState;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Continuation<?> continuation) {
        return new HeaderLoader(this.state, continuation);
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return ((HeaderLoader) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // Only a UserClick state works here; any other ScreenState throws ClassCastException.
        UserClick userClick = (UserClick) this.state;
        return new Navigate(new Profile(userClick.getUser().getUserId()));
    }
}

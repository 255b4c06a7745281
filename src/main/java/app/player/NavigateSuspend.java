/*
 * Coroutine body that builds a Navigate effect to a BuyEffectSheet for the effect held by a
 * captured action. create copies the action into a new instance. invoke runs that instance
 * immediately and returns the effect.
 */
package app.player;

import app.navigation2.BuyEffectSheet;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import layer.model.Effect;

public final class NavigateSuspend extends SuspendLambda implements Function1<Object, Object> {
    public final ScrollAction action;

    public NavigateSuspend(ScrollAction authState, Continuation continuation) {
        super(1, continuation);
        this.action = authState;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        return new NavigateSuspend(this.action, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((NavigateSuspend) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // The action is cast to AuthState and its item to Effect, so both casts must hold at
        // runtime. The sheet is keyed by that effect's key.
        return new Navigate(new BuyEffectSheet(((Effect) ((AuthState) this.action).item).getKey()));
    }
}

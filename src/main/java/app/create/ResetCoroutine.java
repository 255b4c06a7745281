/*
 * Suspend block that returns a Navigate effect to an EditorRoute with a null argument. ClickAction
 * sends it for kind 7 and for unlisted kinds, after setting configChanged.
 */
package app.create;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

public final class ResetCoroutine extends SuspendLambda implements Function1<Object, Object> {

    @Override
    public final Continuation create(Continuation prob) {
        // Each run gets a new instance; no state is captured, so nothing needs copying.
        return new ResetCoroutine(1,prob);
    }

    @Override
    public final Object invoke(Object prob) {
        return ((ResetCoroutine) create((Continuation) prob)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        return new Navigate(new EditorRoute(null));
    }

    public ResetCoroutine(int $arity, Continuation completion) {
        super($arity, completion);
    }
}

/*
 * A one-argument suspend lambda whose body returns a ShowToast effect carrying the load-failed
 * string.
 */
package app.create;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import resources.StringResources;

/**
 * A layer that could not be added: a toast that loading failed.
 */
public final class AddLayerError extends SuspendLambda implements Function1<Object, Object> {

    @Override
    public final Continuation create(Continuation prob) {
        return new AddLayerError(1,prob);
    }

    @Override
    public final Object invoke(Object prob) {
        // Each call builds a fresh instance bound to the given continuation and runs its body at
        // once, with Unit as the resumed value.
        return ((AddLayerError) create((Continuation) prob)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resumed result is rethrown here, so no toast is built.
        ResultKt.throwOnFailure(result);
        return new ShowToast(StringResources.loadFailed);
    }

    public AddLayerError(int $arity, Continuation completion) {
        super($arity, completion);
    }
}

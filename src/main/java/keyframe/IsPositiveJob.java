/*
 * Suspending lambda that takes a number and yields true only when its float value is above zero.
 * invoke converts the argument, create builds a fresh job holding that value, and invokeSuspend
 * returns the answer at once without suspending.
 */
package keyframe;

import base.ResultKt;
import base.Unit;

import continuations.SuspendLambda;

import coroutines.Continuation;

import functions.ComposableSlot;

public final class IsPositiveJob extends SuspendLambda implements ComposableSlot {
    public float value;

    public IsPositiveJob(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // create always uses arity 2, whatever arity this instance was built with.
        IsPositiveJob isPositiveJob = new IsPositiveJob(2, continuation);
        isPositiveJob.value = ((Number) obj).floatValue();
        return isPositiveJob;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        float floatValue = ((Number) obj).floatValue();
        Continuation continuation = (Continuation) obj2;
        return ((IsPositiveJob) create(Float.valueOf(floatValue), continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // 0.0, -0.0 and NaN all give false, since each one fails the > comparison.
        return Boolean.valueOf(this.value > 0.0f);
    }
}

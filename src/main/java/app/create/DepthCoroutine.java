/*
 * One-shot suspend block that turns a stored depth into a Navigate effect opening a SliderSheet
 * titled Depth, passing 100 and the rounded depth. create copies the depth into a fresh instance
 * for each run, and invoke builds that instance and runs it at once, since the body never
 * suspends.
 */
package app.create;

import app.navigation2.SliderSheet;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.math.MathKt;
import resources.StringResources;

public final class DepthCoroutine extends SuspendLambda implements Function1<Object, Object> {

    public DepthCoroutine(float depth, Continuation completion) {
        super(1,completion);
        this.depth = depth;
    }

    @Override
    public final Continuation create(Continuation prob) {
        return new DepthCoroutine(this.depth,prob);
    }

    @Override
    public final Object invoke(Object prob) {
        return ((DepthCoroutine) this.create((Continuation) prob)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result is rethrown here; a successful one is ignored.
        ResultKt.throwOnFailure(result);
        // roundToInt rounds to the nearest int with ties upward, so 37.5 becomes 38; a NaN depth
        // throws.
        return new Navigate(new SliderSheet(
                "Depth",
                StringResources.K1,
                StringResources.L1,
                100,
                MathKt.roundToInt(this.depth),""));
    }

    public final float depth;
}

/*
 * A Flow whose collect chooses its wiring from kind. For kinds 0 through 3 it collects the
 * upstream ChainedFlow and wraps the downstream in a VisibilityFilterCollector built from the
 * store and mode. Otherwise it hands both flows to kotlinx combineInternal, with the transform
 * wrapped in a BatchLoader. The first constructor takes kind from its caller, while the second
 * always sets 4. The three loosely typed fields are read back through casts that must match
 * whichever constructor filled them.
 */
package app.wallpaper.users;

import app.batch.BatchLoader;

import java.io.Serializable;

// Kinds 0-3 pass the upstream through a visibility filter; kind 4 combines two flows with a transform.
public final class ChainedFlow implements kotlinx.coroutines.flow.Flow {
    /**
     * Picks the branch in collect. Cases 0 to 3 run identical code, and every value outside 0 to 3
     * falls to the combine branch.
     */
    public final int kind;
    public ChainedFlow(ChainedFlow upstream, LayerVisibilityManager store, LayerMode mode, int kind) { this.first = upstream; this.second = store; this.transform = mode; this.kind = kind; }
    /**
     * The transform must be an kotlin.coroutines.jvm.internal.SuspendLambda, or this cast throws ClassCastException.
     */
    public ChainedFlow(kotlinx.coroutines.flow.Flow f1, kotlinx.coroutines.flow.Flow f2, kotlin.jvm.functions.Function3 transform) { this.kind = 4; this.first = f1; this.second = f2; this.transform = (kotlin.coroutines.jvm.internal.SuspendLambda) transform; }
    /**
     * In kinds 0 to 3 collect casts this to ChainedFlow, so only the first constructor suits those
     * kinds.
     */
    public final kotlinx.coroutines.flow.Flow first;
    /**
     * This holds a LayerVisibilityManager for kinds 0 to 3 and a Flow for kind 4. The field type
     * is Object so that one slot can hold either.
     */
    public final Object second;
    public final Serializable transform;
    @Override
    public final Object collect(kotlinx.coroutines.flow.FlowCollector downstream, kotlin.coroutines.Continuation continuation) {
        switch (kind) {
        case 0: Object r0 = ((ChainedFlow) first).collect(new VisibilityFilterCollector(downstream, (LayerVisibilityManager) second, (LayerMode) transform), continuation);
            // The suspended marker passes through so the caller suspends; any other result is
            // replaced by kotlin.Unit.INSTANCE.
            return r0 == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() ? r0 : kotlin.Unit.INSTANCE;
        case 1: Object r1 = ((ChainedFlow) first).collect(new VisibilityFilterCollector(downstream, (LayerVisibilityManager) second, (LayerMode) transform), continuation);
            return r1 == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() ? r1 : kotlin.Unit.INSTANCE;
        case 2: Object r2 = ((ChainedFlow) first).collect(new VisibilityFilterCollector(downstream, (LayerVisibilityManager) second, (LayerMode) transform), continuation);
            return r2 == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() ? r2 : kotlin.Unit.INSTANCE;
        case 3: Object r3 = ((ChainedFlow) first).collect(new VisibilityFilterCollector(downstream, (LayerVisibilityManager) second, (LayerMode) transform), continuation);
            return r3 == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() ? r3 : kotlin.Unit.INSTANCE;
        default: kotlinx.coroutines.flow.Flow[] flows = {first, (kotlinx.coroutines.flow.Flow) second};
            // Both flows go to combineInternal in array order, first then second. The transform
            // reaches it only through the BatchLoader wrapper.
            Object r4 = kotlinx.coroutines.flow.internal.CombineKt.combineInternal(downstream, flows, () -> null, new BatchLoader((kotlin.jvm.functions.Function3) (kotlin.coroutines.jvm.internal.SuspendLambda) transform), continuation);
            return r4 == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() ? r4 : kotlin.Unit.INSTANCE; } } }

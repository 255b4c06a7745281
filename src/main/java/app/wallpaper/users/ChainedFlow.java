package app.wallpaper.users;

import Id.G_2;

import app.batch.BatchLoader;

import java.io.Serializable;

// Kinds 0-3 pass the upstream through a visibility filter; kind 4 combines two flows with a transform.
public final class ChainedFlow implements Id.i_2 {
    public final int kind;
    /**
     * Only kinds 0 to 3 take a filter branch; any other value falls into the combine branch.
     */
    public ChainedFlow(ChainedFlow upstream, LayerVisibilityManager store, LayerMode mode, int kind) { this.first = upstream; this.second = store; this.transform = mode; this.kind = kind; }
    /**
     * The transform must be an md.i_2, or this cast throws ClassCastException.
     */
    public ChainedFlow(Id.i_2 f1, Id.i_2 f2, ud.f_2 transform) { this.kind = 4; this.first = f1; this.second = f2; this.transform = (md.i_2) transform; }
    public final Id.i_2 first;
    public final Object second;
    public final Serializable transform;
    @Override
    public final Object a(Id.j_2 downstream, kd.e_2 continuation) {
        // Fields are shared: second and transform hold a store and mode for kinds 0-3, but a flow
        // and transform for kind 4.
        switch (kind) {
        case 0: Object r0 = ((ChainedFlow) first).a(new VisibilityFilterCollector(downstream, (LayerVisibilityManager) second, (LayerMode) transform, 0), continuation);
            // The suspended marker passes through so the caller suspends; any other result is
            // replaced by fd.C_2.a.
            return r0 == ld.a_2.COROUTINE_SUSPENDED ? r0 : fd.C_2.a;
        case 1: Object r1 = ((ChainedFlow) first).a(new VisibilityFilterCollector(downstream, (LayerVisibilityManager) second, (LayerMode) transform, 1), continuation);
            return r1 == ld.a_2.COROUTINE_SUSPENDED ? r1 : fd.C_2.a;
        case 2: Object r2 = ((ChainedFlow) first).a(new VisibilityFilterCollector(downstream, (LayerVisibilityManager) second, (LayerMode) transform, 2), continuation);
            return r2 == ld.a_2.COROUTINE_SUSPENDED ? r2 : fd.C_2.a;
        case 3: Object r3 = ((ChainedFlow) first).a(new VisibilityFilterCollector(downstream, (LayerVisibilityManager) second, (LayerMode) transform, 3), continuation);
            return r3 == ld.a_2.COROUTINE_SUSPENDED ? r3 : fd.C_2.a;
        // The flows feed the transform in fixed order, first then second.
        default: Id.i_2[] flows = {first, (Id.i_2) second};
            Object r4 = Jd.c_2.a(downstream, continuation, G_2.F, new BatchLoader((ud.f_2) (md.i_2) transform, null), flows);
            return r4 == ld.a_2.COROUTINE_SUSPENDED ? r4 : fd.C_2.a; } } }

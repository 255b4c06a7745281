/*
 * Holds the drag state for a slider: the drag handler, an observable dragging flag that starts
 * false, a drag scope bound to this state, and a mutex. f runs the given block inside a
 * SliderDragScopeCoroutine through F_2.i.
 */
package app.slider;

import Fd.F_2;

import W.P_2;
import W.d0_2;

import fd.Unit;

import ld.CoroutineSingletons;

import ud.Function2;

import x.j0_2;

import z.W_2;

public final class SliderState implements W_2 {
    public final SliderDragLambda dragHandler;
    public final d0_2 dragging;
    public final Q.r_2 dragScope;
    public final j0_2 mutex;

    public SliderState(SliderDragLambda sliderDragLambda) {
        this.dragHandler = sliderDragLambda;
        this.dragging = W.d_2.N(Boolean.FALSE, P_2.K);
        this.dragScope = new Q.r_2(1, this);
        this.mutex = new j0_2();
    }

    @Override
    public final Object f(Function2 block, md.i_2 continuation) {
        Object objI = F_2.i(new SliderDragScopeCoroutine(this, block, null), continuation);
        // Returning COROUTINE_SUSPENDED unchanged lets the caller suspend; any other result is
        // replaced by Unit.
        return objI == CoroutineSingletons.COROUTINE_SUSPENDED ? objI : Unit.INSTANCE;
    }
}

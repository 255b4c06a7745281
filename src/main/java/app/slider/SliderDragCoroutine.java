/*
 * Runs a suspend block that receives a drag scope, passes 0.0f to that scope's a method, and then
 * completes with Unit. create builds a fresh instance of arity 2 that holds the scope. invoke
 * casts its arguments, builds through create and runs invokeSuspend directly.
 */
package app.slider;

import fd.Unit;

import kd.Continuation;

import ud.Function2;

public final class SliderDragCoroutine extends md.i_2 implements Function2 {
    public Object dragState;

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SliderDragCoroutine sliderDragCoroutine = new SliderDragCoroutine(2, continuation);
        sliderDragCoroutine.dragState = obj;
        return sliderDragCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SliderDragCoroutine sliderDragCoroutine = (SliderDragCoroutine) create((Q.r_2) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The result of invokeSuspend is discarded, and invoke returns Unit whatever it produced.
        sliderDragCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        fd.a_2.f(obj);
        ((Q.r_2) this.dragState).a(0.0f);
        return Unit.INSTANCE;
    }

    public SliderDragCoroutine(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}

package app.files;

import androidx.lifecycle.LiveData;

import k.p.b0;
import k.p.y;

import p.w.b.p_2;
import p.w.c.s_2;

public final class SwitchMapObserver<T> implements b0 {
    public final s_2 holder;
    public final y mediator;
    public final LiveData source;
    public final p_2 switchFunction;

    public SwitchMapObserver(s_2 holder, y mediator, LiveData source, p_2 switchFunction) {
        this.holder = holder;
        this.mediator = mediator;
        this.source = source;
        this.switchFunction = switchFunction;
    }

    /**
     * Detaches the previous inner LiveData first, so only the newest one feeds the mediator and
     * old sources stop forwarding.
     */
    @Override
    public final void a(Object obj) {
        LiveData liveData = (LiveData) holder.a;
        if (liveData != null) {
            mediator.p(liveData);
        }
        Object value = source.e();
        // Nothing happens until source has a value. The emitted value is passed first and the
        // source value second.
        if (value != null) {
            LiveData invoke = (LiveData) switchFunction.invoke(obj, value);
            if (invoke != null) {
                holder.a = invoke;
                mediator.o(invoke, new b0() {
                    @Override
                    public final void a(Object obj) {
                        mediator.n(obj);
                    }
                });
            }
        }
    }

}

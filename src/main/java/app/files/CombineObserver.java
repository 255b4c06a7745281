package app.files;

import androidx.lifecycle.LiveData;

import k.p.b0;
import k.p.y;

import p.w.b.p_2;
import p.w.c.s_2;

public final class CombineObserver<T> implements b0 {
    public final LiveData source;
    public final s_2 holder;
    public final y mediator;
    public final p_2 combineFunction;

    public CombineObserver(LiveData source, s_2 holder, y mediator, p_2 combineFunction) {
        this.source = source;
        this.holder = holder;
        this.mediator = mediator;
        this.combineFunction = combineFunction;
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
        // Nothing happens until source has a value. The source value is passed first and the
        // emitted value second, the reverse of SwitchMapObserver.
        if (value != null) {
            LiveData invoke = (LiveData) combineFunction.invoke(value, obj);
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

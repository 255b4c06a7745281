/*
 * On each change of the observed LiveData, swaps the mediator's inner source. It removes the
 * previous inner LiveData kept in the shared holder, asks switchFunction for a new one, and
 * forwards every value of that LiveData to the mediator.
 */
package app.files;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.Observer;
import androidx.lifecycle.MediatorLiveData;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

public final class SwitchMapObserver<T> implements Observer {
    public final Ref.ObjectRef holder;
    public final MediatorLiveData mediator;
    public final LiveData source;
    public final Function2 switchFunction;

    public SwitchMapObserver(Ref.ObjectRef holder, MediatorLiveData mediator, LiveData source, Function2 switchFunction) {
        this.holder = holder;
        this.mediator = mediator;
        this.source = source;
        this.switchFunction = switchFunction;
    }

    @Override
    public final void onChanged(Object obj) {
        LiveData liveData = (LiveData) holder.element;
        // Removing first lets the function return the same LiveData again, because addSource
        // rejects a LiveData already added with a different observer.
        if (liveData != null) {
            mediator.removeSource(liveData);
        }
        Object value = source.getValue();
        if (value != null) {
            // The changed value comes first and the other source's value second, the reverse of
            // CombineObserver's argument order.
            LiveData invoke = (LiveData) switchFunction.invoke(obj, value);
            // A null result, or a source with no value, leaves the mediator with no inner source
            // until the next change.
            if (invoke != null) {
                holder.element = invoke;
                mediator.addSource(invoke, new Observer() {
                    @Override
                    public final void onChanged(Object obj) {
                        mediator.setValue(obj);
                    }
                });
            }
        }
    }

}

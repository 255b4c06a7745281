/*
 * On each change of the observed LiveData, rebuilds the mediator's inner source. It drops the
 * previous inner LiveData kept in the shared holder and calls combineFunction with the other
 * source's current value and the new value. It then forwards every value of the returned LiveData
 * to the mediator.
 */
package app.files;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.Observer;
import androidx.lifecycle.MediatorLiveData;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

public final class CombineObserver<T> implements Observer {
    public final LiveData source;
    public final Ref.ObjectRef holder;
    public final MediatorLiveData mediator;
    public final Function2 combineFunction;

    public CombineObserver(LiveData source, Ref.ObjectRef holder, MediatorLiveData mediator, Function2 combineFunction) {
        this.source = source;
        this.holder = holder;
        this.mediator = mediator;
        this.combineFunction = combineFunction;
    }

    @Override
    public final void onChanged(Object obj) {
        LiveData liveData = (LiveData) holder.element;
        if (liveData != null) {
            // Removing first lets the function return the same LiveData again, because addSource
            // rejects a LiveData already added with a different observer.
            mediator.removeSource(liveData);
        }
        Object value = source.getValue();
        // If the source has no value yet, or the function returns null, the mediator has no inner
        // source until the next change.
        if (value != null) {
            LiveData invoke = (LiveData) combineFunction.invoke(value, obj);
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

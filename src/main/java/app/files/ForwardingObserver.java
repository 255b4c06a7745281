/*
 * Copies each non-null value it observes into the target MediatorLiveData; nulls are dropped, so
 * the target keeps its last value.
 */
package app.files;

import androidx.lifecycle.Observer;
import androidx.lifecycle.MediatorLiveData;

import org.jetbrains.annotations.Nullable;

public final class ForwardingObserver<T> implements Observer {
    public final MediatorLiveData target;

    public ForwardingObserver(MediatorLiveData target) {
        this.target = target;
    }

    @Override
    public final void onChanged(@Nullable Object t) {
        if (t != null) {
            target.setValue(t);
        }
    }
}

/*
 * Relays values from a replaceable source LiveData to its own observers, and subscribes to the
 * source only while it has active observers. onActive and onInactive attach and detach it, and
 * setSource moves the subscription from the old source to the new one.
 */
package app.util;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

public final class ForwardingLiveData<T> extends MutableLiveData<T> implements Observer<T> {
    @Nullable
    public LiveData<T> source;

    @Override
    public void onChanged(T value) {
        this.setValue(value);
    }

    @Override
    public void onActive() {
        if (this.source != null) {
            LiveData<T> current = this.source;
            current.observeForever(this);
        }

    }

    @Override
    public void onInactive() {
        if (this.source != null) {
            LiveData<T> current = this.source;
            current.removeObserver(this);
        }

    }

    public final void setSource(@Nullable LiveData<T> newSource) {
        if (!Intrinsics.areEqual(newSource, this.source)) {
            if (this.source != null) {
                LiveData<T> current = this.source;
                Intrinsics.checkNotNull(current);

                current.removeObserver(this);
            }

            this.source = newSource;
            // The new source is observed at once only when observers are active; otherwise
            // onActive attaches it later. A null source set while observers are active leaves
            // nothing attached.
            if (this.hasActiveObservers() && this.source != null) {
                LiveData<T> updated = this.source;
                Intrinsics.checkNotNull(updated);

                updated.observeForever(this);
            }
        }

    }
}

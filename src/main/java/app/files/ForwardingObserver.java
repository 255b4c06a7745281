package app.files;

import k.p.b0;
import k.p.y;

import org.jetbrains.annotations.Nullable;

public final class ForwardingObserver<T> implements b0 {
    public final y target;

    public ForwardingObserver(y target) {
        this.target = target;
    }

    /**
     * Copies each non-null value to target; null emissions are dropped.
     */
    @Override
    public final void a(@Nullable Object t) {
        if (t != null) {
            target.n(t);
        }
    }
}

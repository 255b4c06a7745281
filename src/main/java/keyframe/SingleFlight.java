/*
 * Pairs a mutex with an atomic slot for the current job. runExclusive runs the callback inside a
 * new coroutine scope through an ExclusiveBlock that is given this object, so every call on one
 * SingleFlight uses the same mutex and job slot.
 */
package keyframe;

import concurrent.CoroutineScopeKt;

import coroutines.Continuation;

import functions.CheckedCallback;

import java.util.concurrent.atomic.AtomicReference;

import sync.Locks;
import sync.MutexLock;

public final class SingleFlight {
    public final MutexLock mutex = Locks.create();
    public final AtomicReference currentJob = new AtomicReference<>(null);

    public static Object runExclusive(SingleFlight singleFlight, CheckedCallback checkedCallback, Continuation continuation) {
        return CoroutineScopeKt.coroutineScope(new ExclusiveBlock(1, singleFlight, checkedCallback, null), continuation);
    }
}

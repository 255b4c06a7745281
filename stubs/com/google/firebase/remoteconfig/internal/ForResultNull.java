/*
 * Stand-in for Firebase Remote Config's continuations that drop a step's result
 * (com.google.firebase:firebase-config, not served here): after a defaults write (kind 16) or a
 * fetch (kind 17), complete with null.
 */
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class ForResultNull<T> implements SuccessContinuation<T, Void> {

    private final int kind;

    public ForResultNull(int kind) {
        this.kind = kind;
    }

    @Override
    public Task<Void> then(T unused) {
        return Tasks.forResult(null);
    }
}

/*
 * Stand-in for com.huawei.hmf.tasks.Task of Huawei's HMF tasks library (not served by any
 * registry). The IAP stand-in answers at once, so a task is created complete: with a result or
 * with the exception it failed with, or cancelled (the AGConnect Auth stand-in's sign-in). Listeners
 * added to it are called right away, as HMF calls listeners added to a completed task.
 */
package com.huawei.hmf.tasks;

public final class Task<TResult> {
    private final TResult result;
    private final Exception exception;
    private final boolean canceled;

    private Task(TResult result, Exception exception, boolean canceled) {
        this.result = result;
        this.exception = exception;
        this.canceled = canceled;
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        return new Task<>(result, null, false);
    }

    public static <TResult> Task<TResult> forException(Exception exception) {
        return new Task<>(null, exception, false);
    }

    public static <TResult> Task<TResult> forCanceled() {
        return new Task<>(null, null, true);
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener) {
        if (exception == null && !canceled) {
            listener.onSuccess(result);
        }
        return this;
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        if (exception != null) {
            listener.onFailure(exception);
        }
        return this;
    }

    public Task<TResult> addOnCanceledListener(OnCanceledListener listener) {
        if (canceled) {
            listener.onCanceled();
        }
        return this;
    }
}

/*
 * Failure callback that resumes the waiting coroutine with null, so a failed purchase call reaches
 * the suspended caller as a null result instead of an exception.
 */
package app.billing;

import com.huawei.hmf.tasks.OnFailureListener;

import kotlin.coroutines.Continuation;

public final class PurchaseFailureListener implements OnFailureListener {
    public final Continuation continuation;

    public PurchaseFailureListener(Continuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onFailure(Exception exception) {
        continuation.resumeWith(null);
    }

}

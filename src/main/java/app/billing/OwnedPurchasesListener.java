/*
 * Success callback for an owned-purchases query that hands the result's purchase data list to a
 * suspended Kotlin coroutine by resuming the stored continuation.
 */
package app.billing;

import com.huawei.hms.iap.entity.OwnedPurchasesResult;

import com.huawei.hmf.tasks.OnSuccessListener;

import kotlin.coroutines.Continuation;

public final class OwnedPurchasesListener<TResult> implements OnSuccessListener<TResult> {

    public final Continuation continuation;

    public OwnedPurchasesListener(Continuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public void onSuccess(TResult value) {
        // The cast assumes the task yields an OwnedPurchasesResult.
        final OwnedPurchasesResult result = (OwnedPurchasesResult) value;

        if (result == null || result.getInAppPurchaseDataList() == null) {
            return;
        }

        continuation.resumeWith(result.getInAppPurchaseDataList());
    }
}

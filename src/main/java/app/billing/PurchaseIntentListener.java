/*
 * Success callback for a purchase-intent request that launches the payment screen from the given
 * activity when the returned status carries a resolution; the outcome then arrives in that
 * activity's result callback under request code 6666.
 */
package app.billing;

import android.app.Activity;
import android.content.IntentSender;

import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.support.api.client.Status;

import com.huawei.hmf.tasks.OnSuccessListener;

import kotlin.jvm.internal.Intrinsics;

public final class PurchaseIntentListener<TResult> implements OnSuccessListener<TResult> {
    public final IapManager emitter;

    public final Activity activity;

    public PurchaseIntentListener(IapManager emitter, Activity activity) {
        this.emitter = emitter;
        this.activity = activity;
    }

    @Override
    public void onSuccess(TResult value) {
        PurchaseIntentResult result = (PurchaseIntentResult) value;
        Intrinsics.checkNotNullExpressionValue(result, "result");
        Status status = result.getStatus();
        Intrinsics.checkNotNullExpressionValue(status, "result.status");
        // Without a resolution nothing is launched and nothing is offered to purchaseResults.
        if (status.hasResolution()) {
            try {
                status.startResolutionForResult(this.activity, 6666);
            } catch (IntentSender.SendIntentException e) {
                // A launch failure is reported as null on the same channel the failure listener
                // uses.
                emitter.purchaseResults.offer(null);
            }
        }
    }
}

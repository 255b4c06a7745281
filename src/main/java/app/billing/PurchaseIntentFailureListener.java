/*
 * Failure callback for creating a purchase intent: it offers null to the IapManager's
 * purchaseResults, the same value PurchaseIntentListener sends when launching the intent fails.
 */
package app.billing;

import com.huawei.hmf.tasks.OnFailureListener;

public final class PurchaseIntentFailureListener implements OnFailureListener {
    public final IapManager emitter;

    public PurchaseIntentFailureListener(IapManager emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onFailure(Exception exception) {
        emitter.purchaseResults.offer(null);
    }

}

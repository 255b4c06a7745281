package app.billing;

import f.l.c.a.f_2;

public final class PurchaseIntentFailureListener implements f_2 {
    public final IapManager emitter;

    public PurchaseIntentFailureListener(IapManager emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onFailure(Exception exception) {
        // Failure is reported just like a failed launch: as a null on purchaseResults.
        emitter.purchaseResults.offer(null);
    }

}

package app.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Listener the billing client reports purchase updates to; every successful update is passed on
 * through purchases.
 */
class PurchasesUpdatedHandler : PurchasesUpdatedListener {

    val purchases = MutableSharedFlow<List<Purchase>>(extraBufferCapacity = 16)

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        // Only a finished purchase carries purchases; a cancelled or failed flow emits nothing.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            this.purchases.tryEmit(purchases)
        }
    }
}

package app.billing

import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.FlowCollector

/**
 * Takes the purchases the store reports: acknowledges each completed one not yet acknowledged,
 * then passes the perks the user now owns on to [collector].
 */
class PurchaseVerifier(
    private val collector: FlowCollector<Any?>,
    private val billingRepository: BillingRepository
) : FlowCollector<List<Purchase>> {

    override suspend fun emit(value: List<Purchase>) {
        verify(value)
    }

    suspend fun verify(purchases: List<Purchase>) {
        for (purchase in purchases) {
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
                billingRepository.acknowledgeWallpaperPurchase(purchase.purchaseToken)
            }
        }
        collector.emit(billingRepository.queryOwnedState())
    }
}

package app.billing

import android.app.Activity
import android.content.Intent

/**
 * Each query suspends until its result arrives. The results are nullable.
 */
interface BillingService {
    suspend fun queryOwnedPurchases(): List<PurchaseVo>?

    /**
     * Whether the user owns [sku]: one of the purchases the payment service reports owned is for it
     * (null when the service gives no answer).
     */
    suspend fun isOwned(sku: String): Boolean? = queryOwnedPurchases()?.any { it.sku == sku }

    suspend fun getSkuDetail(skuId: String): SkuDetailVo?

    suspend fun acknowledge(purchaseToken: String): Boolean?

    suspend fun purchase(skuId: String, activity: Activity): PurchaseVo?

    /**
     * Purchase results that arrive at the activity are forwarded here.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

}

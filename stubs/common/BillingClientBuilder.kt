/*
 * Stand-in for Google Play Billing's BillingClient.Builder, part of the billing stand-in
 * (stubs/playbilling): app/di/KoinDefinition sets its pending-purchase params and listener and then
 * builds the stand-in client from them.
 */
package common

import android.content.Context
import app.billing.PurchasesUpdatedHandler
import com.android.billingclient.api.PendingPurchasesParams

class BillingClientBuilder(val context: Context) {
    var pendingPurchasesParams: PendingPurchasesParams? = null
    var listener: PurchasesUpdatedHandler? = null

    /** Play's builder picks the subscription-only client for subscription-only apps; this app is not one. */
    fun usesSubscriptionClient(): Boolean = false
}

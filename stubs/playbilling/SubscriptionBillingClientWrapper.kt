/*
 * Stand-in for Google Play Billing's subscription-only client, which app/di/KoinDefinition builds
 * when its builder asks for one. Like BillingClientWrapper it answers as a store where nothing was bought.
 */
package playbilling

import android.content.Context
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.PurchasesUpdatedListener

class SubscriptionBillingClientWrapper(
    pendingPurchasesParams: PendingPurchasesParams,
    context: Context,
    listener: PurchasesUpdatedListener?
) : BillingClientWrapper(pendingPurchasesParams, context, listener) {
    constructor(pendingPurchasesParams: PendingPurchasesParams, context: Context) :
        this(pendingPurchasesParams, context, null)
}

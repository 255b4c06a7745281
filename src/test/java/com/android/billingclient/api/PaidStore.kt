/*
 * Test billing client that treats every product request as the one product it was built with,
 * priced at 2990000 micros ($2.99). launchBillingFlow records a purchase and reports it to the
 * listener with OK. queryPurchasesAsync then returns every purchase recorded so far, so a product
 * bought earlier reads as owned.
 */
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import playbilling.BillingClientWrapper

/**
 * Test-only store set to paid: it sells [product] at $2.99, and a launched purchase flow buys it.
 */
class PaidStore(
    private val product: String,
    params: PendingPurchasesParams,
    context: Context,
    listener: PurchasesUpdatedListener
) : BillingClientWrapper(params, context, listener) {

    /**
     * Purchases made through launchBillingFlow, in the order they were made.
     */
    private val bought = mutableListOf<Purchase>()

    override fun queryProductDetailsAsync(
        params: QueryProductDetailsParams,
        listener: ProductDetailsResponseListener
    ) {
        val id = product
        val details = ProductDetails(
            """{"productId":"$id","type":"inapp","title":"$id","name":"$id","description":"",
               "oneTimePurchaseOfferDetails":{"priceAmountMicros":2990000,"priceCurrencyCode":"USD",
               "formattedPrice":"$2.99"}}"""
        )
        // Answers synchronously on the caller's thread and ignores which products params asked
        // for.
        listener.onProductDetailsResponse(result(BillingClient.BillingResponseCode.OK, ""), listOf(details))
    }

    override fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        val purchase = Purchase(
            """{"orderId":"GPA.1","packageName":"com.in.w3d","productId":"$product",
               "purchaseTime":1700000000000,"purchaseState":0,"purchaseToken":"token-$product",
               "acknowledged":false}""",
            "signature"
        )
        bought.add(purchase)
        val ok = result(BillingClient.BillingResponseCode.OK, "")
        // The safe call means that, with no listener, the purchase is only recorded.
        listener?.onPurchasesUpdated(ok, listOf(purchase))
        return ok
    }

    override fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) {
        // toList hands out a snapshot, so later purchases do not change a list the listener
        // already holds.
        listener.onQueryPurchasesResponse(result(BillingClient.BillingResponseCode.OK, ""), bought.toList())
    }
}

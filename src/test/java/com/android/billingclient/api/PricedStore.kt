package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import playbilling.BillingClientWrapper

/**
 * Test-only store that lists [product] at [price] but, like the app's billing stand-in, lets no
 * purchase through: every purchase flow it is asked to launch (counted in [launched]) ends cancelled.
 */
class PricedStore(
    private val product: String,
    private val price: String,
    params: PendingPurchasesParams,
    context: Context,
    listener: PurchasesUpdatedListener
) : BillingClientWrapper(params, context, listener) {

    var launched = 0

    override fun queryProductDetailsAsync(
        params: QueryProductDetailsParams,
        listener: ProductDetailsResponseListener
    ) {
        val details = ProductDetails(
            """{"productId":"$product","type":"inapp","title":"$product","name":"$product","description":"",
               "oneTimePurchaseOfferDetails":{"priceAmountMicros":1490000,"priceCurrencyCode":"USD",
               "formattedPrice":"$price"}}"""
        )
        listener.onProductDetailsResponse(result(BillingClient.BillingResponseCode.OK, ""), listOf(details))
    }

    override fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        launched++
        return super.launchBillingFlow(activity, params)
    }
}

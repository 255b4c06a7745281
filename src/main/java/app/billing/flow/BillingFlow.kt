package app.billing.flow

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails

/**
 * Launches the store's purchase flow for one product; the result tells whether the flow started,
 * the purchase itself arrives at the client's purchases-updated listener.
 */
fun launchBillingFlow(
    billingClient: BillingClient,
    productDetails: ProductDetails,
    activity: Activity
): BillingResult {
    val params = BillingFlowParams.newBuilder()
        .setProductDetailsParamsList(
            listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails)
                    .build()
            )
        )
        .build()
    return billingClient.launchBillingFlow(activity, params)
}

/*
 * Stand-in for the Kotlin extensions of Google Play Billing (com.android.billingclient:billing-ktx),
 * which the registries reached here do not serve. Only the members BillingRepository calls: each
 * suspends on the client's own asynchronous call and resumes with its listener's answer.
 */
package com.android.billingclient.api

import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** Result of queryProductDetails: the billing result and the details found. */
data class ProductDetailsResult(
    val billingResult: BillingResult,
    val productDetailsList: List<ProductDetails>?
)

/** Result of queryPurchasesAsync: the billing result and the purchases owned. */
data class PurchasesResult(
    val billingResult: BillingResult,
    val purchasesList: List<Purchase>
)

suspend fun BillingClient.queryProductDetails(params: QueryProductDetailsParams): ProductDetailsResult =
    suspendCancellableCoroutine { cont ->
        queryProductDetailsAsync(params) { billingResult, productDetailsList ->
            cont.resume(ProductDetailsResult(billingResult, productDetailsList))
        }
    }

suspend fun BillingClient.queryPurchasesAsync(params: QueryPurchasesParams): PurchasesResult =
    suspendCancellableCoroutine { cont ->
        queryPurchasesAsync(params) { billingResult, purchases ->
            cont.resume(PurchasesResult(billingResult, purchases))
        }
    }

suspend fun BillingClient.acknowledgePurchase(params: AcknowledgePurchaseParams): BillingResult =
    suspendCancellableCoroutine { cont ->
        acknowledgePurchase(params) { billingResult -> cont.resume(billingResult) }
    }

package app.billing

import android.app.Activity
import app.billing.connection.BillingConnectionListener
import app.billing.flow.launchBillingFlow
import app.model.ProductPriceInfo
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Data source for Google Play Billing.
 *
 * This repository wraps the billing client connection and exposes operations
 * for querying product details, launching purchase flows, acknowledging
 * purchases, and querying the purchases the user owns.
 */
class BillingRepository(
    val scope: PurchasesUpdatedHandler,
    private val billingClient: BillingClient,
    private val keyVerifier: PublicKeyHolder
) : BillingDataSource {

    private val productCache = mutableMapOf<String, ProductDetails>()

    /**
     * Ensures the billing client is connected to Google Play.
     * Returns true if the connection was established or was already active.
     */
    suspend fun ensureConnected(): Boolean {
        if (billingClient.isReady) return true
        return suspendCancellableCoroutine { cont ->
            // Resumes with true once connected, with false if the connection fails
            billingClient.startConnection(
                BillingConnectionListener(
                    0,
                    3,
                    { cont.resume(true) },
                    billingClient,
                    { cont.resume(false) }
                )
            )
        }
    }

    /**
     * Fetches product details and re-maps them to [ProductPriceInfo] objects
     * that expose the formatted price and the currency code.
     * Skips any product whose pricing info cannot be extracted.
     */
    suspend fun fetchProductPrices(productIds: ArrayList<String>): List<ProductPriceInfo>? {
        return queryProductDetails(productIds)?.mapNotNull { item ->
            val price = item.oneTimePurchaseOfferDetails
            if (price != null) ProductPriceInfo(
                productId = item.productId,
                formattedPrice = price.formattedPrice,
                priceCurrencyCode = price.priceCurrencyCode
            ) else null
        }
    }

    /**
     * Queries product details for the given [productIds] as one-time products.
     * Keeps only the one-time ("inapp") products of the result and
     * caches them in [productCache].
     */
    suspend fun queryProductDetails(productIds: List<String>): List<ProductDetails>? {
        if (!ensureConnected()) return null

        val productQueries = productIds.associateWith { "inapp" }
        val productList = mutableListOf<QueryProductDetailsParams.Product>()
        for ((productId, productType) in productQueries) {
            val productBuilder = QueryProductDetailsParams.Product.newBuilder()
            productBuilder.setProductId(productId)
            productBuilder.setProductType(productType)
            if ("first_party" == productType) {
                throw IllegalArgumentException(
                    "Serialized doc id must be provided for first party products."
                )
            }
            if (productId == null) {
                throw IllegalArgumentException("Product id must be provided.")
            }
            if (productType == null) {
                throw IllegalArgumentException("Product type must be provided.")
            }
            productList.add(productBuilder.build())
        }

        val params = QueryProductDetailsParams.newBuilder()
        if (productList.isEmpty()) {
            throw IllegalArgumentException("Product list cannot be empty.")
        }

        val productTypes = productQueries.values
            .filter { it != "play_pass_subs" }
            .toSet()
        if (productTypes.size > 1) {
            throw IllegalArgumentException("All products should be of the same product type.")
        }

        params.setProductList(productList)
        val result = withContext(Dispatchers.IO) {
            billingClient.queryProductDetails(params.build())
        }

        if (result.billingResult.responseCode != 0) {
            return null
        }

        val detailsList = result.productDetailsList.orEmpty().filter { it.productType == "inapp" }
        for (item in detailsList) {
            productCache[item.productId] = item
        }
        return detailsList
    }

    /**
     * Queries the user's purchases to determine which perks are owned.
     * Returns a [PurchasedItems] summary containing owned wallpapers, effects,
     * and flags for pro/super-user status.
     */
    suspend fun queryOwnedState(): PurchasedItems {
        if (!ensureConnected()) return PurchasedItems()

        val params = QueryPurchasesParams.newBuilder().setProductType("inapp").build()
        val result = withContext(Dispatchers.IO) {
            billingClient.queryPurchasesAsync(params)
        }

        if (result.billingResult.responseCode != 0) {
            return PurchasedItems()
        }

        val activePurchases = result.purchasesList.filter {
            JSONObject(it.originalJson).optInt("purchaseState", 1) != 4
        }

        val purchasedProductIds = mutableListOf<String>()
        for (purchase in activePurchases) {
            val productIds = mutableListOf<String>()
            val jsonObject = JSONObject(purchase.originalJson)
            if (jsonObject.has("productIds")) {
                val jSONArray = jsonObject.optJSONArray("productIds")
                if (jSONArray != null) {
                    for (i in 0 until jSONArray.length()) {
                        productIds.add(jSONArray.optString(i))
                    }
                }
            } else if (jsonObject.has("productId")) {
                productIds.add(jsonObject.optString("productId"))
            }
            purchasedProductIds.addAll(productIds)
        }

        val ownedWallpapers = purchasedProductIds
            .filter {
                it != "super_user_if_not_pro_of_wallpaper_creation" &&
                    it != "super_user_of_wallpaper_creation" &&
                    it != "free_all_wallpaper_life_time"
            }
            .filter { !it.startsWith("effect_") }
            .toSet()

        val ownedEffects = purchasedProductIds
            .filter { it.startsWith("effect_") }
            .toSet()

        val isProPurchased = purchasedProductIds.contains("free_all_wallpaper_life_time")
        val isSuperUser = purchasedProductIds.any {
            it == "super_user_of_wallpaper_creation" ||
                it == "super_user_if_not_pro_of_wallpaper_creation"
        }

        return PurchasedItems(
            wallpapers = ownedWallpapers,
            effects = ownedEffects,
            isSuperUser = isSuperUser,
            isProUser = isProPurchased
        )
    }

    /**
     * Initiates a purchase flow for the given [productId].
     * Looks up the product details from cache or queries them if needed.
     */
    suspend fun launchPurchaseFlow(productId: String, activity: Activity): Boolean {
        if (!ensureConnected()) return false

        var productDetails = productCache[productId]
        if (productDetails == null) {
            val details = queryProductDetails(listOf(productId))
            productDetails = details?.firstOrNull { it.productId == productId }
        }

        if (productDetails == null) return false

        val result = launchBillingFlow(billingClient, productDetails, activity)
        return result.responseCode == 0
    }

    /**
     * Acknowledges the purchase with the given [purchaseToken].
     * Returns true if the purchase was successfully acknowledged.
     */
    suspend fun acknowledgeWallpaperPurchase(purchaseToken: String): Boolean {
        if (!ensureConnected()) return false

        if (purchaseToken == null) {
            throw IllegalArgumentException("Purchase token must be set")
        }
        val acknowledgeParams = AcknowledgePurchaseParams.newBuilder()
        acknowledgeParams.setPurchaseToken(purchaseToken)

        val result = withContext(Dispatchers.IO) {
            billingClient.acknowledgePurchase(acknowledgeParams.build())
        }
        return result.responseCode == 0
    }

}

package app.billing

import android.app.Activity
import app.billing.connection.BillingConnectionListener
import app.billing.flow.launchBillingFlow
import app.model.ProductPriceInfo
import com.google.android.gms.internal.play_billing.B_2
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Data source for Google Play Billing.
 *
 * This repository wraps the billing client connection and exposes operations
 * for querying product details, launching purchase flows, acknowledging
 * purchases, and querying the purchases the user owns.
 */
class BillingRepository(
    private val scope: BillingScope,
    private val billingClient: I4.b_2,
    private val keyVerifier: PublicKeyHolder
) : BillingDataSource {

    private val productCache = mutableMapOf<String, I4.g>()

    /**
     * Ensures the billing client is connected to Google Play.
     * Returns true if the connection was established or was already active.
     */
    suspend fun ensureConnected(): Boolean {
        if (billingClient.b()) return true
        return suspendCancellableCoroutine { cont ->
            // Resumes with true once connected, with false if the connection fails
            billingClient.e(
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
            val price = item.a()
            if (price != null) ProductPriceInfo(
                productId = item.c,
                formattedPrice = price.a,
                priceCurrencyCode = price.b
            ) else null
        }
    }

    /**
     * Queries product details for the given [productIds] as one-time products.
     * Keeps only the one-time ("inapp") products of the result and
     * caches them in [productCache].
     */
    suspend fun queryProductDetails(productIds: List<String>): List<I4.g>? {
        if (!ensureConnected()) return null

        val productQueries = productIds.associateWith { "inapp" }
        val productList = mutableListOf<I4.k>()
        for ((productId, productType) in productQueries) {
            val productBuilder = b4.e_2(6, false)
            productBuilder.G = productId
            productBuilder.H = productType
            if ("first_party" == productBuilder.H) {
                throw IllegalArgumentException(
                    "Serialized doc id must be provided for first party products."
                )
            }
            if (productBuilder.G == null) {
                throw IllegalArgumentException("Product id must be provided.")
            }
            if (productBuilder.H == null) {
                throw IllegalArgumentException("Product type must be provided.")
            }
            productList.add(I4.k(productBuilder))
        }

        val params = Fb.r_2(14, false)
        if (productList.isEmpty()) {
            throw IllegalArgumentException("Product list cannot be empty.")
        }

        val productTypes = productList
            .filter { it.b != "play_pass_subs" }
            .map { it.b }
            .toSet()
        if (productTypes.size > 1) {
            throw IllegalArgumentException("All products should be of the same product type.")
        }

        params.G = B_2.u(productList)
        val result = withContext(Dispatchers.IO) {
            billingClient.queryProductDetails(params)
        }

        if (result.a.a != 0) {
            return null
        }

        val detailsList = result.b.filter { it.d == "inapp" }
        for (item in detailsList) {
            productCache[item.c] = item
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

        val params = c8.e_2(19)
        val result = withContext(Dispatchers.IO) {
            billingClient.queryPurchases(params)
        }

        if (result.a.a != 0) {
            return PurchasedItems()
        }

        val activePurchases = result.b.filter {
            it.c.optInt("purchaseState", 1) != 4
        }

        val purchasedProductIds = mutableListOf<String>()
        for (purchase in activePurchases) {
            val productIds = mutableListOf<String>()
            val jsonObject = purchase.c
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
            productDetails = details?.firstOrNull { it.c == productId }
        }

        if (productDetails == null) return false

        val result = launchBillingFlow(billingClient, productDetails, activity)
        return result.a == 0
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
        val acknowledgeParams = I4.a_2()
        acknowledgeParams.a = purchaseToken

        val result = withContext(Dispatchers.IO) {
            billingClient.acknowledgePurchase(acknowledgeParams)
        }
        return result.a == 0
    }

}

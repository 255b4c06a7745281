/*
 * Wraps a BillingService to check ownership, load product details, acknowledge tokens and start
 * purchases. Suspend methods call the service directly. Callback methods launch on GlobalScope,
 * run the service call on the IO dispatcher and call back on Main.
 */
package app.billing

import android.app.Activity
import app.ads.util.getHuaweiLifeTimeProductId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PaymentRepo(val basePaymentMethod: BillingService) {

	suspend fun isOwned(sku: String): Boolean? = basePaymentMethod.isOwned(sku)

	fun acknowledgePurchase(purchaseToken: String) {
		// Fire-and-forget: the caller gets no result or error, and the job is not tied to any
		// lifecycle.
		GlobalScope.launch(Dispatchers.IO) {
			basePaymentMethod.acknowledge(purchaseToken)
		}
	}


	suspend fun fetchSkuDetail(sku: String): SkuDetailVo? {
		val detail: SkuDetailVo?
		detail = basePaymentMethod.getSkuDetail(sku)

		return detail
	}

	fun getSkuDetail(sku: String,
	                 data: Any?,
	                 callback: (detail: SkuDetailVo?, data: Any?) -> Unit) {
		GlobalScope.launch(Dispatchers.Main) {
			val result = withContext(Dispatchers.IO) {
				basePaymentMethod.getSkuDetail(sku)
			}
			// The data argument is passed back unchanged alongside the detail, which may be null.
			callback(result, data)
		}
	}

	fun findLifetimePurchase(purchases: List<PurchaseVo>): PurchaseVo? {
		purchases.forEach {
			val sku = it.sku
			// the returned id is not used for the comparison
			getHuaweiLifeTimeProductId()
			// Returns the first match in list order, or null when the list is empty or nothing
			// matches.
			if (sku == "free_all_wallpaper_life_time_huwaei") {
				return it
			}
		}
		return null
	}

	fun purchase(sku: String, activity: Activity, callback: (purchases: List<PurchaseVo>) -> Unit) {
		GlobalScope.launch(Dispatchers.Main) {
			val result = withContext(Dispatchers.IO) {
				basePaymentMethod.purchase(sku, activity)
			}
			// When the service returns null, the callback is never called.
			result?.let {
				callback(listOf(it))
			}
		}

	}
}

/*
 * Loads store prices for a fixed lifetime product and for the remotely configured deal SKU, and
 * exposes them to the dialog as LiveData together with the deal's offer text and animation URL.
 * Price lookups run on the IO dispatcher, and their results are written back on the main thread.
 * `purchase` buys the deal SKU and then refreshes the user before it fires a one-shot completion
 * event.
 */
package app.dialog

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ads.util.getHuaweiLifeTimeProductId
import app.ads.util.orEmpty
import app.api.repo.UserRepository
import app.billing.PaymentRepo
import app.livedata.SingleLiveEvent
import app.model.PremiumOfferModel
import app.util.RemoteConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PremiumOfferViewModel(
    private val paymentRepo: PaymentRepo,
    val remoteConfig: RemoteConfig,
    private val userRepository: UserRepository

) : ViewModel() {

    val lifetimeStatus = MutableLiveData<String>()

    val dealStatus = MutableLiveData<String>()

    /**
     * Read once when the view model is built, so later config changes are not picked up; it is
     * null when no deal is configured.
     */
    val offerText = MutableLiveData<String>(remoteConfig.dealOffer?.offerText)

    /**
     * Fires once per purchase, so a recreated dialog does not handle the same purchase twice.
     */
    val purchaseCompleted = SingleLiveEvent<Boolean>()

    val lottieUrl = MutableLiveData<String>(remoteConfig.dealOffer?.lottieUrl)

    init {
        viewModelScope.launch {
            // If the SKU lookup returns null, `orEmpty` turns it into an empty string, so the
            // observers always get a value.
            lifetimeStatus.value = withContext(Dispatchers.IO) {
                getHuaweiLifeTimeProductId()
                paymentRepo
                    .fetchSkuDetail("free_all_wallpaper_life_time_huwaei")?.getFormattedPrice().orEmpty()
            }
            // Without a configured deal the deal price is left unset
            val premiumOffer = remoteConfig.dealOffer ?: return@launch
            dealStatus.value = withContext(Dispatchers.IO) {
                paymentRepo.fetchSkuDetail(premiumOffer.dealSku)?.getFormattedPrice().orEmpty()
            }
        }
    }

    fun purchase(model: PremiumOfferModel, activity: Activity) {
        viewModelScope.launch {
            val purchase = paymentRepo.basePaymentMethod.purchase(model.dealSku, activity)
            // A null result or a purchase of another SKU emits nothing, so cancelled or failed
            // purchases leave the dialog open.
            if (purchase != null && purchase.sku == model.dealSku) {
                paymentRepo.isOwned(purchase.purchaseToken)
                userRepository.refreshUser()
                // Set last, after the ownership check and the user refresh have finished in this
                // coroutine.
                purchaseCompleted.value = true
            }
        }
    }
}

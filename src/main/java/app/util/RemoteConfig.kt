package app.util

import app.model.PremiumOfferModel
import com.google.gson.Gson
import com.huawei.agconnect.remoteconfig.AGConnectConfig

/**
 * The app's remote configuration (AppGallery Connect Remote Configuration). Each timer value is
 * read under the parameter named after it.
 */
object RemoteConfig {

    @JvmField
    val mRemoteConfig: AGConnectConfig = AGConnectConfig.getInstance()

    /** Whether the lists' native ads come from Appodeal rather than AdMob. */
    val isUseNativeAdsByAppodeal: Boolean get() = mRemoteConfig.getValueAsBoolean("use_native_ads_by_appodeal")

    /** The addresses that hand out a working proxy, comma-separated under proxy_provider_urls; null when none. */
    @JvmStatic
    fun getProxyProviderUrls(): List<String>? =
        mRemoteConfig.getValueAsString("proxy_provider_urls").split(',').map { it.trim() }.filter { it.isNotEmpty() }.ifEmpty { null }

    @JvmStatic
    fun getEditIncreaseIntervalMillis(): Long = mRemoteConfig.getValueAsLong("edit_increase_interval_millis")

    @JvmStatic
    fun getEffectAvailableAfterMillis(): Long = mRemoteConfig.getValueAsLong("effect_available_after_millis")

    @JvmStatic
    fun getPremiumWallpaperAvailableAfterMillis(): Long =
        mRemoteConfig.getValueAsLong("premium_wallpaper_available_after_millis")

    @JvmStatic
    fun getEditsIncreasePerCycle(): Int = mRemoteConfig.getValueAsLong("edits_increase_per_cycle").toInt()

    @JvmStatic
    fun getProByAdsAfterMillis(): Long = mRemoteConfig.getValueAsLong("pro_by_ads_after_millis")

    @JvmStatic
    fun getMinAdsInList(): Int = mRemoteConfig.getValueAsLong("min_ads_in_list").toInt()

    /**
     * The premium deal the deal dialog offers, read from the JSON of the "deal_offer" parameter;
     * null when none is configured or it doesn't parse.
     */
    @JvmStatic
    val dealOffer: PremiumOfferModel?
        get() = try {
            Gson().fromJson(mRemoteConfig.getValueAsString("deal_offer"), PremiumOfferModel::class.java)
        } catch (e: Exception) {
            null
        }
}

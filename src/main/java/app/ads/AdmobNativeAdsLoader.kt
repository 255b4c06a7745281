package app.ads

import app.lib.ads.manager.AdsManager
import app.lib.ads.manager.NativeAd
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.`in`.w3d.AppLWP
import com.`in`.w3d.R

/**
 * Native ads for the lists from AdMob (the native_ad_unit_id unit), a few at a time.
 */
class AdmobNativeAdsLoader : AdsManager() {

    /** One AdMob native ad in the list. */
    class Item(val ad: UnifiedNativeAd) : NativeAd

    override fun load() {
        val context = AppLWP.getInstance()
        AdLoader.Builder(context, context.getString(R.string.native_ad_unit_id))
            .forUnifiedNativeAd { ad ->
                ads.add(Item(ad))
                listener?.onAdsLoaded()
            }
            .build()
            .loadAds(AdRequest.Builder().build(), 3)
    }

    override fun pause() {}

    override fun refresh() {
        if (ads.isEmpty()) load()
    }

    override fun destroy() {
        ads.forEach { (it as Item).ad.destroy() }
        ads.clear()
    }
}

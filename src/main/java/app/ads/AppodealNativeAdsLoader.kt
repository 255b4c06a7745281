package app.ads

import app.lib.ads.manager.AdsManager
import com.appodeal.ads.NativeAd

/**
 * Native ads for the lists from Appodeal, through NativeAdLoader2's cache: the ads it holds, or
 * the next ones it loads.
 */
class AppodealNativeAdsLoader : AdsManager(), NativeAdLoader2.NativeAdsCallback {

    override fun load() {
        if (NativeAdLoader2.nativeAds.isEmpty()) {
            if (this !in NativeAdLoader2.callbacks) NativeAdLoader2.callbacks.add(this)
        } else {
            onNativeAdsLoaded(NativeAdLoader2.nativeAds)
        }
    }

    override fun onNativeAdsLoaded(arrayList: ArrayList<NativeAd>) {
        ads.clear()
        arrayList.forEach { ads.add(AppodealNativeAdItem(it.title, it.description, it.callToAction, it)) }
        listener?.onAdsLoaded()
    }

    override fun pause() {}

    override fun refresh() = load()

    override fun destroy() {
        NativeAdLoader2.callbacks.remove(this)
        ads.clear()
    }
}

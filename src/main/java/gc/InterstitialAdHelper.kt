package gc

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.`in`.w3d.AppLWP
import com.`in`.w3d.R

/**
 * The AdMob full page (interstitial) ad of the old main screen: null until one has loaded.
 */
object InterstitialAdHelper {
    var interstitialAd: InterstitialAd? = null

    fun loadAd() {
        val context = AppLWP.getInstance()
        val ad = InterstitialAd(context)
        ad.adUnitId = context.getString(R.string.interstitial_ad_unit_id)
        ad.adListener = object : AdListener() {
            override fun onAdLoaded() {
                interstitialAd = ad
            }
        }
        ad.loadAd(AdRequest.Builder().build())
    }
}

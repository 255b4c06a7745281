package he

import com.huawei.hms.ads.InterstitialAd
import com.`in`.w3d.AppLWP

/** The Huawei full page (interstitial) ad the old main screen shows between screens. */
object FullPageAds {
    val interstitialAd: InterstitialAd by lazy { InterstitialAd(AppLWP.getInstance()) }
}

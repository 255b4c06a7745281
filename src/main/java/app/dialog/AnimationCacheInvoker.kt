package app.dialog

import androidx.lifecycle.Observer
import com.airbnb.lottie.LottieCompositionFactory
import com.`in`.w3d.AppLWP

/**
 * Fetches the deal's Lottie animation at url into Lottie's cache, so it plays at once where it is
 * shown. Written from its caller, OfferFragment's lottie-url observer, which hands in itself.
 */
class AnimationCacheInvoker(private val observer: Observer<String>, private val url: String) : () -> Unit {
    override fun invoke() {
        LottieCompositionFactory.fromUrl(AppLWP.getInstance(), url)
    }
}

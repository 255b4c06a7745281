/*
 * Serves as the list adapter's ad renderer. createView inflates the row layout without attaching
 * it to the parent, and bindView then fills the shared AdItemView's title, body and action texts,
 * registering each of those views on the UnifiedNativeAdView.
 */
package app.ads

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ads.recycler.AdRecyclerAdapter.AdItemView
import app.ads.recycler.AdRecyclerAdapter.AdRenderer
import app.feed.holder.ActionListener
import app.lib.ads.manager.NativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView

/**
 * Shows an AdMob native ad (AdmobNativeAdsLoader.Item) in a list row; the row's close button
 * goes to the listener as onTutorialDone.
 */
class NativeAdItemBinder(
    private val layoutId: Int,
    private val layoutInflater: LayoutInflater,
    private val listener: ActionListener
) : AdRenderer<NativeAd> {

    override fun createView(context: Context, parent: ViewGroup): View = layoutInflater.inflate(layoutId, parent, false)

    override fun bindView(ad: NativeAd, itemView: AdItemView) {
        // Precondition: only AdmobNativeAdsLoader items reach this binder, since any other
        // NativeAd fails the cast.
        val nativeAd = (ad as AdmobNativeAdsLoader.Item).ad
        // A row whose overflow container is not a UnifiedNativeAdView is left unbound.
        val adView = itemView.overflowContainer as? UnifiedNativeAdView ?: return
        itemView.titleTextView.text = nativeAd.headline
        adView.headlineView = itemView.titleTextView
        // The body view is optional, so a layout without one skips it.
        itemView.bodyView?.let {
            it.text = nativeAd.body
            adView.bodyView = it
        }
        itemView.callToActionView.text = nativeAd.callToAction
        adView.callToActionView = itemView.callToActionView
        adView.iconView = itemView.iconImageView
        itemView.closeButton.setOnClickListener { listener.onTutorialDone() }
        // The ad is handed over last, after every asset view has been registered.
        adView.setNativeAd(nativeAd)
    }
}

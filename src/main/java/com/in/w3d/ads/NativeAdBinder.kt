/*
 * Renders a native ad into an ad row. createView inflates the configured layout, and bindView
 * later copies the ad's text and images into the delegate's views. The binder is itself the click
 * listener for the whole ad view, so every tap is forwarded to the shared item listener without a
 * position. A provider-supplied media view is shown only when the ad returns one.
 */
package com.`in`.w3d.ads

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.content.Context
import com.appodeal.ads.NativeAdView
import com.norvolix.imatechads.adapter.AdAdapter
import com.`in`.w3d.ui.viewholder.BaseViewHolder

class NativeAdBinder(
    private val layoutResourceId: Int,
    private val layoutInflater: LayoutInflater,
    private val clickListener: BaseViewHolder.ItemClickListener
) : View.OnClickListener, AdAdapter.AdRenderer<NativeAdData> {

    /**
     * Order matters here: the ad is registered with its container only after every child view is
     * filled, and the container must be a NativeAdView or the cast throws.
     */
    override fun bindView(t: NativeAdData, delegate: AdAdapter.AdViewHolderViews) {
        delegate.titleView.text = t.title
        delegate.bodyView?.text = t.body
        delegate.callToActionView.text = t.callToAction
        delegate.mainImageView.setImageURI(t.mainImage)
        delegate.iconView.setImageURI(t.iconImage)
        delegate.adView.setOnClickListener(this)
        // The provider view is built with the media container's context; when the ad has none, the
        // container is set to GONE so it takes no layout space.
        val providerView = t.nativeAd.getProviderView(delegate.mediaContainer.context)
        delegate.mediaContainer.removeAllViews()
        if (providerView != null) {
            delegate.mediaContainer.visibility = View.VISIBLE
            (providerView.parent as? ViewGroup)?.removeView(providerView)
            delegate.mediaContainer.addView(providerView)
        } else {
            delegate.mediaContainer.visibility = View.GONE
        }
        (delegate.adContainer as NativeAdView).registerView(t.nativeAd)
    }

    override fun onClick(view: View?) {
        clickListener.onAdClicked()
    }

    override fun createView(context: Context, parent: ViewGroup): View {
        // Passing false keeps the inflated view unattached; parent only supplies the layout
        // parameters.
        return this.layoutInflater.inflate(this.layoutResourceId, parent, false)
    }
}

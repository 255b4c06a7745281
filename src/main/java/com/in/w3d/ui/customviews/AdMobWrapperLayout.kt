package com.`in`.w3d.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.`in`.w3d.R

/**
 * Frame that holds an AdMob banner; its owner pauses, resumes and destroys [adProvider] with its
 * own life cycle, or through pause, resume and destroy here. Written from its callers
 * (app/dialog/BaseAdFragment, the old preview pager).
 */
class AdMobWrapperLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    var adProvider: AdView? = null

    /** Shows a banner (the banner_ad_unit_id unit) in this frame and loads it. */
    fun loadAd(context: Context) {
        val adView = AdView(context)
        adView.adSize = AdSize.BANNER
        adView.adUnitId = context.getString(R.string.banner_ad_unit_id)
        adProvider?.destroy()
        removeAllViews()
        addView(adView)
        adProvider = adView
        adView.loadAd(AdRequest.Builder().build())
    }

    fun showAd() = loadAd(context)

    fun pause() {
        adProvider?.pause()
    }

    fun resume() {
        adProvider?.resume()
    }

    fun destroy() {
        adProvider?.destroy()
    }
}

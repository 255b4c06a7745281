package com.`in`.w3d.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.gms.ads.AdView

/**
 * Frame that holds an AdMob banner; its owner pauses, resumes and destroys [adProvider] with its
 * own life cycle. Written from its callers (app/dialog/BaseAdFragment).
 */
class AdMobWrapperLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    var adProvider: AdView? = null
}

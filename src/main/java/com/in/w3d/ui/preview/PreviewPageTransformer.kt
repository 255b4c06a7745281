package com.`in`.w3d.ui.preview

import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs
import kotlin.math.min

/**
 * Shrinks the old preview pager's side pages: a page one step away is drawn at 1 - factor of its
 * size. Written from its caller, com.in.w3d.ui.activity.PreviewActivity.
 */
class PreviewPageTransformer(private val factor: Float) : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        val scale = 1f - factor * min(abs(position), 1f)
        page.scaleX = scale
        page.scaleY = scale
    }
}

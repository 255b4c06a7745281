package com.`in`.w3d.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Search bar of the old list screens. Written from its callers (app/dialog/BaseAdFragment holds
 * one); only what they use.
 */
class MaterialSearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs)

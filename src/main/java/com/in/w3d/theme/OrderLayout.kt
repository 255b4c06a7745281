package com.`in`.w3d.theme

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * The editor's canvas: one view per layer, stacked in the order of the layer list (the first
 * drawn at the bottom). canPost tells whether the layers shown are the ones last processed and
 * saved, so that they can be applied or shared without processing them again.
 */
class OrderLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /** Gives the row of the layer list at an index. */
    interface Delegate {
        fun getThemeModel(i: Int): CreateThemeModel?
    }

    var canPost = false
    private var delegate: Delegate? = null

    fun setDelegate(delegate: Delegate?) {
        this.delegate = delegate
    }

    fun addThemeView(view: View, index: Int, model: CreateThemeModel) {
        addView(view, index.coerceIn(0, childCount), LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun removeThemeView(model: CreateThemeModel) {
        model.photoView?.let { removeView(it) }
    }

    /** Puts the views in the order of the delegate's rows. */
    fun reorderViews() {
        val delegate = delegate ?: return
        for (i in 0 until childCount) {
            val view = delegate.getThemeModel(i)?.photoView ?: continue
            if (indexOfChild(view) != i && view.parent === this) {
                removeView(view)
                addView(view, i)
            }
        }
    }
}

package com.`in`.w3d.ui.fragment

import android.os.Handler
import androidx.fragment.app.Fragment
import com.`in`.w3d.model.ModelContainer
import com.w3d.core.models.LWPModel
import com.w3d.core.models.LayerInfo

/**
 * A page of the old preview pager (com.in.w3d.ui.activity.PreviewActivity), the one it shows for
 * list items of no known type. The pager hides and shows the page's card while it scrolls, and
 * previews the page's layers once it settles. Written from its callers.
 */
open class BasePreviewFragment : Fragment() {

    /**
     * The pager's activity, as its pages see it.
     */
    interface OnPreviewListener {
        fun getHandler(): Handler

        /** The list tab the pager was opened from. */
        fun a(): String?

        /** The pager's items. */
        fun j(): List<@JvmSuppressWildcards ModelContainer<*>>?

        /** The page at position has its wallpaper and layers ready to preview on a card of that colour. */
        fun q(position: Int, model: LWPModel, cardBgColor: Int, layers: ArrayList<LayerInfo>?)

        /** Drops the page at adapterIndex. */
        fun k(adapterIndex: Int)
    }

    private var cardHidden = false

    fun isCardHidden(): Boolean = cardHidden

    fun setCardHidden(hidden: Boolean) {
        cardHidden = hidden
    }

    /**
     * The layers to preview for this page; null while it has none on this device.
     */
    open fun getLayerInfo(): ArrayList<LayerInfo>? = null

    /**
     * The page's wallpaper was deleted from this device.
     */
    open fun onLocalDeleted() {
    }
}

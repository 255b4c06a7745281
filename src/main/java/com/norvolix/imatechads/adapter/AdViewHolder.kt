/*
 * Looks up an ad layout's views once, by the ids a ViewBinder supplies, and hands them out through
 * the AdAdapter.AdViewHolderViews accessors.
 */
package com.norvolix.imatechads.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView

class AdViewHolder(itemView: View, viewBinder: ViewBinder) : RecyclerView.ViewHolder(itemView), AdAdapter.AdViewHolderViews {
    /**
     * These properties are non-null, so each of these ids must exist in the layout; a missing one
     * throws when the holder is built.
     */
    private val titleView: TextView = itemView.findViewById(viewBinder.titleId)
    /**
     * A negative bodyId means the layout has no body text, leaving bodyView and getBodyView null.
     */
    private var bodyView: TextView? = if (viewBinder.bodyId >= 0) itemView.findViewById(viewBinder.bodyId) else null
    private val callToActionView: TextView = itemView.findViewById(viewBinder.callToActionId)
    private val mainImageView: SimpleDraweeView = itemView.findViewById(viewBinder.mainImageId)
    private val iconImageView: SimpleDraweeView = itemView.findViewById(viewBinder.iconImageId)
    private val infoIconImageView: SimpleDraweeView = itemView.findViewById(viewBinder.privacyInformationIconImageId)
    private val infoIconContainer: ViewGroup = itemView.findViewById(viewBinder.privacyInformationIconContainer)
    private val closeButton: View = itemView.findViewById(viewBinder.closeButtonId)

    override fun getAdContainer(): ViewGroup {
        // The root item view is cast, so the ad layout's root must be a ViewGroup or this throws
        // ClassCastException.
        return itemView as ViewGroup
    }

    override fun getMediaContainer(): ViewGroup {
        return infoIconContainer
    }

    override fun getAdView(): View {
        return closeButton
    }

    override fun getTitleView(): TextView {
        return titleView
    }

    override fun getBodyView(): TextView? {
        return bodyView
    }

    override fun getCallToActionView(): TextView {
        return callToActionView
    }

    override fun getMainImageView(): SimpleDraweeView {
        return mainImageView
    }

    override fun getIconView(): SimpleDraweeView {
        return iconImageView
    }
}

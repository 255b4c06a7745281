/*
 * Shows an optional loader row after the paged notifications. getItemCount, getItemViewType and
 * onBindViewHolder all compare positions with the paged item count from super. Positions below
 * that count are type 0 notification rows, and the one extra position is the loader, which binds
 * nothing.
 */
package app.notification.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import app.android.main.R
import app.feed.holder.BaseHolder
import app.model.ContentItem

/**
 * The old notifications list: a row for each notification and, while a later page loads, a loader
 * row at the end.
 */
class NotificationAdapter : PagedListAdapter<ContentItem, BaseHolder<Any>>(DIFF) {

    var loaderVisible = false
        set(visible) {
            if (field != visible) {
                field = visible
                // super.getItemCount() is the loader's position, one past the last notification,
                // both when it is inserted and when it is removed; the check above keeps repeated
                // sets from notifying twice.
                if (visible) notifyItemInserted(super.getItemCount()) else notifyItemRemoved(super.getItemCount())
            }
        }

    override fun getItemCount(): Int = super.getItemCount() + if (loaderVisible) 1 else 0

    override fun getItemViewType(position: Int): Int = if (position < super.getItemCount()) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<Any> {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 0) {
            @Suppress("UNCHECKED_CAST")
            (SpecialNotificationViewHolder(inflater.inflate(R.layout.item_notification, parent, false)) as BaseHolder<Any>)
        } else {
            BaseHolder(inflater.inflate(R.layout.item_loader, parent, false))
        }
    }

    override fun onBindViewHolder(holder: BaseHolder<Any>, position: Int) {
        if (position < super.getItemCount()) {
            // getItem returns null for a placeholder not yet loaded, and such a row is left
            // unbound.
            getItem(position)?.let { holder.bind(it) }
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<ContentItem>() {
            override fun areItemsTheSame(oldItem: ContentItem, newItem: ContentItem) = oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: ContentItem, newItem: ContentItem) = oldItem == newItem
        }
    }
}

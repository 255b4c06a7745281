package app.search.ui

import android.content.Context
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import app.feed.holder.BaseHolder
import app.feed.holder.SkipHolder
import com.`in`.w3d.R
import com.`in`.w3d.model.ModelContainer

/**
 * The paged lists of the old search tabs: each item's type picks its row, as in the other View-era
 * lists (ModelAdapter). This base builds the loader row (-6, also shown for a page not yet
 * loaded), the retry row (-5) and an empty row for any other type; the tabs' adapters add their
 * own rows. Written from its callers (WallpaperAdapter, SearchAllAdapter, SearchUserAdapter and
 * the search fragments).
 */
open class BaseAdapter<T : Parcelable>(
    context: Context,
    val listener: BaseHolder.ActionListener,
    callback: DiffUtil.ItemCallback<ModelContainer<T>>
) : PagedListAdapter<ModelContainer<T>, BaseHolder<ModelContainer<T>>>(callback) {

    val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<ModelContainer<T>> {
        return when (viewType) {
            -6 -> BaseHolder(inflater.inflate(R.layout.item_loader, parent, false))
            -5 -> SkipHolder(inflater.inflate(R.layout.item_error, parent, false), listener)
            else -> BaseHolder(View(parent.context))
        }
    }

    override fun getItemViewType(position: Int): Int = getItem(position)?.type ?: -6

    override fun onBindViewHolder(holder: BaseHolder<ModelContainer<T>>, position: Int) {
        getItem(position)?.let { holder.bind(it) }
    }

    /**
     * The item at position, or null while its page is not loaded.
     */
    public override fun getItem(position: Int): ModelContainer<T>? = super.getItem(position)
}

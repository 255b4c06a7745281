/*
 * Builds and binds the rows of the "All" results list. onCreateViewHolder gives view types 13, 14
 * and 15 a SectionHolder and hands every other type to BaseAdapter. Each SectionHolder wires its
 * three image slots and its "see all" view to the listener once, when it is created. bind then
 * fills the title and up to three slots from the row's section.
 */
package app.search.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DiffUtil
import app.feed.holder.BaseHolder
import app.model.folder.getThumbPath
import com.facebook.drawee.view.SimpleDraweeView
import com.`in`.w3d.R
import com.`in`.w3d.model.ModelContainer
import com.`in`.w3d.model.SearchAllModel

/**
 * The "All" tab of the old search: one section a row, wallpapers (type 13), feeds (14) or users
 * (15), with its first three results (view0..view2) and "see all" (tvSeeAll); every tap goes to
 * the tab with the view tapped (onActionClick). Written from its caller, SearchAllFragment.
 */
class SearchAllAdapter(
    context: Context,
    listener: BaseHolder.ActionListener,
    callback: DiffUtil.ItemCallback<ModelContainer<SearchAllModel>>
) : BaseAdapter<SearchAllModel>(context, listener, callback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<ModelContainer<SearchAllModel>> {
        return when (viewType) {
            // All three section types share one layout, and only bind tells them apart by
            // data.type.
            13, 14, 15 -> SectionHolder(inflater.inflate(R.layout.item_search_all, parent, false), listener)
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    class SectionHolder(itemView: View, listener: BaseHolder.ActionListener) : BaseHolder<ModelContainer<SearchAllModel>>(itemView) {
        /**
         * requireViewById throws if the layout lacks the id, so a missing view fails when the
         * holder is created rather than later in bind.
         */
        private val title: TextView = ViewCompat.requireViewById(itemView, R.id.tv_title)
        private val slots: List<SimpleDraweeView> = listOf(
            ViewCompat.requireViewById(itemView, R.id.view0),
            ViewCompat.requireViewById(itemView, R.id.view1),
            ViewCompat.requireViewById(itemView, R.id.view2)
        )

        /**
         * adapterPosition is read when the tap happens, not when the listener is set, so a
         * recycled holder reports the row it currently shows.
         */
        init {
            (slots + ViewCompat.requireViewById<View>(itemView, R.id.tvSeeAll)).forEach { view ->
                view.setOnClickListener { listener.onActionClick(adapterPosition, it) }
            }
        }

        override fun bind(data: ModelContainer<SearchAllModel>) {
            val section = data.data
            title.setText(
                when (data.type) {
                    13 -> R.string.search_section_wallpapers
                    // Any type other than 13 or 14, including 15, gets the users title.
                    14 -> R.string.search_section_feeds
                    else -> R.string.search_section_users
                }
            )
            // Users show their avatars, the wallpaper sections their thumbs.
            val images: List<String?> = if (data.type == 15) {
                // A null section or a null list gives no images, so all three slots are hidden.
                section?.userList.orEmpty().map { it.data?.profile_pic }
            } else {
                section?.wallpaperList.orEmpty().map { it.data?.getThumbPath() }
            }
            // For example, with two images view0 and view1 show them and view2 is hidden; any
            // images past the third are ignored.
            slots.forEachIndexed { index, slot ->
                if (index < images.size) {
                    slot.visibility = View.VISIBLE
                    slot.setImageURI(images[index])
                } else {
                    // INVISIBLE rather than GONE keeps the empty slot's space, so the row's layout
                    // does not shift.
                    slot.visibility = View.INVISIBLE
                }
            }
        }
    }
}

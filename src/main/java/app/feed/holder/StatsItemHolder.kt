/*
 * Fills a wallpaper's stats row with three counts from the container's model and sends a tap on
 * the whole row to the list's listener, by the row's adapter position.
 */
package app.feed.holder

import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import app.util.formatCount
import com.`in`.w3d.R
import com.`in`.w3d.model.ModelContainer
import com.w3d.core.models.LWPModel

/**
 * A wallpaper's stats row (type 4 of LwpAdapter): likes, downloads and comments; a tap opens it.
 */
class StatsItemHolder(itemView: View, listener: BaseHolder.ActionListener) : BaseHolder<ModelContainer<LWPModel>>(itemView) {
    /**
     * requireViewById throws when the layout lacks one of these ids, so a wrong layout fails when
     * the holder is built rather than at bind.
     */
    private val likes: TextView = ViewCompat.requireViewById(itemView, R.id.tv_likes)
    private val downloads: TextView = ViewCompat.requireViewById(itemView, R.id.tv_downloads)
    private val comments: TextView = ViewCompat.requireViewById(itemView, R.id.tv_comments)

    init {
        itemView.setOnClickListener { listener.onItemClick(adapterPosition) }
    }

    override fun bind(data: ModelContainer<LWPModel>) {
        // A container without a model returns early, so the texts from the row's earlier bind stay
        // in place.
        val model = data.data ?: return
        likes.text = formatCount(model.likeCount)
        downloads.text = formatCount(model.downloaded)
        comments.text = formatCount(model.commentCount)
    }
}

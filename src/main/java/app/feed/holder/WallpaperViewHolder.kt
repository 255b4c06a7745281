package app.feed.holder

import android.os.Handler
import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import app.model.folder.getThumbPath
import app.util.formatCount
import com.facebook.drawee.view.SimpleDraweeView
import com.`in`.w3d.R
import com.`in`.w3d.model.ModelContainer
import com.w3d.core.models.LWPModel

/**
 * A wallpaper's full row of a feed (type 4): thumb, name, author and likes. A tap on the thumb
 * opens it (onItemClick); the like button flips the like at once and hands the wallpaper to
 * likeHandler, which sends the like state it finds when it handles the message, so quick taps send
 * one request.
 */
class WallpaperViewHolder(
    itemView: View,
    listener: BaseHolder.ActionListener,
    private val likeHandler: Handler
) : BaseHolder<ModelContainer<LWPModel>>(itemView) {
    private val thumb: SimpleDraweeView = ViewCompat.requireViewById(itemView, R.id.iv_thumb)
    private val name: TextView = ViewCompat.requireViewById(itemView, R.id.tv_name)
    private val author: TextView = ViewCompat.requireViewById(itemView, R.id.tv_author)
    private val like: TextView = ViewCompat.requireViewById(itemView, R.id.tv_like)
    private var container: ModelContainer<LWPModel>? = null

    init {
        thumb.setOnClickListener { listener.onItemClick(adapterPosition) }
        like.setOnClickListener {
            val current = container ?: return@setOnClickListener
            val model = current.data ?: return@setOnClickListener
            model.isLiked = !model.isLiked
            model.likeCount += if (model.isLiked) 1 else -1
            showLike(model)
            likeHandler.removeMessages(LIKE, current)
            likeHandler.sendMessageDelayed(likeHandler.obtainMessage(LIKE, current), LIKE_DELAY_MS)
        }
    }

    override fun bind(data: ModelContainer<LWPModel>) {
        container = data
        val model = data.data ?: return
        thumb.setImageURI(model.getThumbPath())
        name.text = model.name
        author.text = model.author
        showLike(model)
    }

    private fun showLike(model: LWPModel) {
        like.isSelected = model.isLiked
        like.text = formatCount(model.likeCount)
    }

    private companion object {
        const val LIKE = 1
        const val LIKE_DELAY_MS = 1000L
    }
}

/*
 * Binds a grid cell's thumbnail and name from the container's model and turns a tap on the whole
 * cell into onItemClick.
 */
package app.feed.holder

import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import app.model.folder.getThumbPath
import com.facebook.drawee.view.SimpleDraweeView
import com.`in`.w3d.R
import com.`in`.w3d.model.ModelContainer
import com.w3d.core.models.LWPModel

/**
 * A wallpaper's cell of a grid (type 3): its thumb and name; a tap opens it (onItemClick).
 */
class WallpaperItemHolder(itemView: View, listener: BaseHolder.ActionListener) : BaseHolder<ModelContainer<LWPModel>>(itemView) {
    private val thumb: SimpleDraweeView = ViewCompat.requireViewById(itemView, R.id.iv_thumb)
    private val name: TextView = ViewCompat.requireViewById(itemView, R.id.tv_name)

    init {
        // The position is read when the tap happens, so it follows moves of the row; RecyclerView
        // gives NO_POSITION (-1) while the row is being removed.
        itemView.setOnClickListener { listener.onItemClick(adapterPosition) }
    }

    override fun bind(data: ModelContainer<LWPModel>) {
        // Without a model nothing is set, so a recycled cell keeps its earlier image and name.
        val model = data.data ?: return
        thumb.setImageURI(model.getThumbPath())
        name.text = model.name
    }
}

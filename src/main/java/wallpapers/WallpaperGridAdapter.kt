package wallpapers

import android.content.Context
import android.view.ViewGroup
import app.feed.adapter.ModelAdapter
import app.feed.holder.BaseHolder
import app.feed.holder.WallpaperItemHolder
import com.`in`.w3d.R
import com.`in`.w3d.model.ModelContainer
import com.w3d.core.models.LWPModel
import itemclick.ItemClickHelper

/**
 * The old profile's wallpaper grid: a cell (thumb and name) per wallpaper, the shared loading (-6)
 * and retry (-5) rows at the end. A tapped cell and the retry row go to the screen's listener.
 * Written from its callers (com/3 ProfileActivity, app.dialog.ProfileSectionFragment).
 */
class WallpaperGridAdapter(
    context: Context?,
    items: List<ModelContainer<LWPModel>>,
    private val clickListener: ItemClickHelper.OnItemClickListener
) : ModelAdapter<LWPModel>(context, items, RetryForwarder(clickListener)) {

    private class RetryForwarder(private val clickListener: ItemClickHelper.OnItemClickListener) : BaseHolder.ActionListener {
        override fun onSkip() = clickListener.onRetry()
    }

    override fun createHolder(parent: ViewGroup, viewType: Int): BaseHolder<ModelContainer<LWPModel>> {
        if (viewType == -6 || viewType == -5) return super.createHolder(parent, viewType)
        val view = inflater.inflate(R.layout.item_rv_main, parent, false)
        val holder = WallpaperItemHolder(view, listener)
        view.setOnClickListener { clickListener.onItemClick(holder.adapterPosition, it) }
        return holder
    }
}

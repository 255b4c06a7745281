/*
 * Extends the base adapter with two wallpaper view types and a handler that posts like actions.
 * View type 3 gets a list item holder. View type 4 gets a wallpaper view holder, which is the only
 * holder given the handler. Other types fall through to the base adapter.
 */
package app.search.ui

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import app.feed.holder.BaseHolder
import app.feed.holder.WallpaperItemHolder
import app.feed.holder.WallpaperViewHolder
import app.model.ActionModel
import app.network.ApiClient
import com.`in`.w3d.R
import com.`in`.w3d.model.ModelContainer
import com.w3d.core.models.LWPModel
import java.util.HashMap

class WallpaperAdapter(
    context: Context,
    listener: BaseHolder.ActionListener,
    callback: DiffUtil.ItemCallback<ModelContainer<LWPModel>>
) : BaseAdapter<LWPModel>(
    context, listener, callback
) {
    /**
     * Bound to the main looper, so handleMessage runs on the main thread whichever thread sends
     * the message.
     */
    private val handler = WallpaperHandler(Looper.getMainLooper())

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<ModelContainer<LWPModel>> {
        return when (viewType) {
            3 -> WallpaperItemHolder(inflater.inflate(R.layout.item_rv_main, parent, false), listener)
            4 -> WallpaperViewHolder(inflater.inflate(R.layout.item_wallpaper_screen, parent, false), listener, handler)
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    class WallpaperHandler(looper: Looper) : Handler(looper) {
        // Sends an action with the like state of the wallpaper carried by the message
        override fun handleMessage(msg: Message) {
            // The message object must be a container with non-null data, or this cast or the
            // assertions below throw.
            val container = msg.obj as ModelContainer<LWPModel>
            val key = container.data!!.key
            val liked = container.data!!.isLiked
            // Posts the wallpaper key, action code 1 and the current like flag to the action
            // endpoint.
            ApiClient.post("action", null, ActionModel(key, 1, liked), -1, HashMap())
        }
    }
}

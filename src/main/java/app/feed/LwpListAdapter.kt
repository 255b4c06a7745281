/*
 * Adapter for the live-wallpaper feed. View types 4, 3 and 506 get wallpaper, wallpaper-item and
 * video-ad holders, and every other type goes to the base adapter. Only wallpaper view holders get
 * the shared like handler. The handler runs on the main looper and sends an action request for
 * each container message it receives. The adapter owns a dedicated single thread, which
 * `releaseHolders` closes.
 */
package app.feed

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.feed.adapter.ModelAdapter
import app.feed.holder.BaseHolder
import app.feed.holder.VideoAdHolder
import app.feed.holder.WallpaperItemHolder
import app.feed.holder.WallpaperViewHolder
import app.model.ActionModel
import app.network.ApiClient
import com.`in`.w3d.model.ModelContainer
import com.w3d.core.models.LWPModel
import kotlinx.coroutines.newSingleThreadContext

class LwpListAdapter(context: Context, dataList: ArrayList<ModelContainer<LWPModel>>, listener: BaseHolder.ActionListener) : ModelAdapter<LWPModel>(context, dataList, listener) {

    private val likeHandler = LikeHandler(Looper.getMainLooper())

    /**
     * Creates its own thread for each adapter instance, and `releaseHolders` must close it.
     */
    private val dispatcher = newSingleThreadContext("singleThreadDispatcher")

    override fun releaseHolders() {
        super.releaseHolders()
        // Runs after the base release, and once closed the dispatcher cannot run any more work.
        dispatcher.close()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: BaseHolder<*> = when (viewType) {
            4 -> {
                val view = inflater.inflate(2131558554, parent, false)
                WallpaperViewHolder(view, listener, likeHandler)
            }
            3 -> {
                val view = inflater.inflate(2131558548, parent, false)
                WallpaperItemHolder(view, listener)
            }
            506 -> {
                val view = inflater.inflate(2131558555, parent, false)
                VideoAdHolder(view, listener)
            }
            else -> super.createHolder(parent, viewType)
        }
        return holder
    }

    /**
     * Expects `msg.obj` to be a container whose data is not null. Other objects fail the cast, and
     * null data fails the `!!`.
     */
    internal class LikeHandler(looper: Looper) : Handler(looper) {
        @Suppress("UNCHECKED_CAST")
        override fun handleMessage(msg: Message) {
            val obj: ModelContainer<LWPModel> = msg.obj as ModelContainer<LWPModel>
            val model = obj.data!!.key
            val like = obj.data!!.isLiked
            // Sends the model key with action type 1 and the like state the model holds when the
            // message is handled.
            ApiClient.post("action", null, ActionModel(model, 1, like), -1, HashMap())
        }

    }

}

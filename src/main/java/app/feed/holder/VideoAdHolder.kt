package app.feed.holder

import android.net.Uri
import android.view.View
import android.widget.VideoView
import androidx.core.view.ViewCompat
import com.`in`.w3d.R
import com.`in`.w3d.model.ModelContainer
import com.w3d.core.models.LWPModel

/**
 * A feed's video ad card (type 506): the wallpaper's ad video plays while the card is shown; its
 * close button tells the screen (onAdCardClosed).
 */
class VideoAdHolder(itemView: View, listener: BaseHolder.ActionListener) : BaseHolder<ModelContainer<LWPModel>>(itemView) {
    private val video: VideoView = ViewCompat.requireViewById(itemView, R.id.video_view)

    init {
        ViewCompat.requireViewById<View>(itemView, R.id.iv_close).setOnClickListener {
            listener.onAdCardClosed(adapterPosition)
        }
    }

    override fun bind(data: ModelContainer<LWPModel>) {
        val url = data.data?.videoAdUrl
        if (url != null) video.setVideoURI(Uri.parse(url))
    }

    override fun onShow() {
        video.start()
    }

    override fun onHide() {
        video.pause()
    }
}

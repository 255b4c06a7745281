package app.norrovik

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.feed.holder.ActionListener
import com.facebook.drawee.view.SimpleDraweeView
import com.`in`.w3d.R
import com.`in`.w3d.model.ChooserModel

/**
 * The layer chooser's grid: a picture for each layer offered (type 9, a wallpaper's layer; type 0,
 * a picture the web search found) and one full-width row for the state of the list: -2 offers a
 * web search, -6 is loading, -5 failed and retries on a tap. Taps on a picture or on the web
 * search row go to onActionClick, a tap on the failed row to onSkip.
 */
class ChooserAdapter(
    context: Context?,
    private val items: ArrayList<ChooserModel>?,
    private val listener: ActionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    override fun getItemViewType(position: Int): Int = items!![position].item_type

    override fun getItemCount(): Int = items?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = if (viewType == 9 || viewType == 0) R.layout.item_layer_choice else R.layout.item_chooser_state
        val view = inflater.inflate(layout, parent, false)
        val holder = object : RecyclerView.ViewHolder(view) {}
        view.setOnClickListener {
            val position = holder.absoluteAdapterPosition
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            if (holder.itemViewType == -5) listener.onSkip() else if (holder.itemViewType != -6) listener.onActionClick(position, it)
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items!![position]
        val view = holder.itemView
        when (item.item_type) {
            9, 0 -> view.findViewById<SimpleDraweeView>(R.id.iv_choice)!!.setImageURI(Uri.parse(item.url ?: item.thumbnail ?: ""))
            else -> {
                view.findViewById<View>(R.id.pb_state)!!.visibility = if (item.item_type == -6) View.VISIBLE else View.GONE
                view.findViewById<TextView>(R.id.tv_state)!!.setText(
                    when (item.item_type) {
                        -2 -> R.string.action_web_search
                        -5 -> R.string.error_err_tap_to_retry
                        else -> R.string.loading_more
                    }
                )
            }
        }
    }
}

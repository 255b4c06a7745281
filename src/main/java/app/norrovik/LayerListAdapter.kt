package app.norrovik

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.`in`.w3d.R
import com.`in`.w3d.theme.CreateThemeModel

/**
 * The editor's layer list: one row per layer and the trailing chooser row. It keeps which row is
 * selected, and whether an effect layer is among the layers (the chooser row then offers no 4D
 * layer).
 */
class LayerListAdapter(
    context: Context,
    val layers: ArrayList<CreateThemeModel>,
    private val listener: LayerHolder.LayerListener
) : RecyclerView.Adapter<LayerHolder>() {

    private val inflater = LayoutInflater.from(context)
    var selectedPosition = 0
    var effectLayer = false

    fun select(position: Int) {
        val previous = selectedPosition
        selectedPosition = position
        notifyItemChanged(previous)
        notifyItemChanged(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LayerHolder =
        LayerHolder(inflater.inflate(R.layout.item_theme_layer, parent, false), listener)

    override fun onBindViewHolder(holder: LayerHolder, position: Int) =
        holder.bind(layers[position], position == selectedPosition, !effectLayer)

    override fun getItemCount(): Int = layers.size
}

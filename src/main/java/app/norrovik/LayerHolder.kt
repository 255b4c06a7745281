package app.norrovik

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.`in`.w3d.R
import com.`in`.w3d.theme.CreateThemeModel
import java.util.Locale

/**
 * One row of the editor's layer list: the layer's image, its depth (for a layer with a depth
 * mask) and a static mark; the trailing chooser row shows the add buttons instead.
 */
class LayerHolder(itemView: View, private val listener: LayerListener) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    /** Taps on a row or one of its buttons, and the removal of a row. */
    interface LayerListener {
        fun onLayerClick(position: Int, v: View)
        fun onLayerDelete(i: Int, view: View)
    }

    private val image: ImageView = itemView.findViewById<ImageView>(R.id.iv_layer)!!
    private val staticMark: View = itemView.findViewById<View>(R.id.iv_layer_static)!!
    private val depthValue: TextView = itemView.findViewById<TextView>(R.id.tvDepthValue)!!
    private val addLayer: View = itemView.findViewById<View>(R.id.v_add_layer)!!
    private val addFour: View = itemView.findViewById<View>(R.id.v_add_four)!!

    private var isChooser = false

    init {
        itemView.setOnClickListener(this)
        depthValue.setOnClickListener(this)
        addLayer.setOnClickListener(this)
        addFour.setOnClickListener(this)
    }

    fun bind(model: CreateThemeModel, selected: Boolean, canAddFour: Boolean) {
        val info = model.layerInfo
        isChooser = model.position == -1 || info == null
        addLayer.visibility = if (isChooser) View.VISIBLE else View.GONE
        addFour.visibility = if (isChooser && canAddFour) View.VISIBLE else View.GONE
        image.visibility = if (isChooser) View.GONE else View.VISIBLE
        image.setImageDrawable(model.photoView?.drawable)
        staticMark.visibility = if (info?.isStatic == true) View.VISIBLE else View.GONE
        depthValue.visibility = if (info?.depthMaskName != null) View.VISIBLE else View.GONE
        depthValue.text = String.format(Locale.US, "%.2f", info?.depthGyro ?: 0f)
        itemView.isSelected = selected && !isChooser
    }

    override fun onClick(v: View) {
        val position = bindingAdapterPosition
        // a tap anywhere on the chooser row adds a layer
        if (position != RecyclerView.NO_POSITION) listener.onLayerClick(position, if (isChooser && v === itemView) addLayer else v)
    }
}

package app.norrovik

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Drag and swipe on the editor's layer list: a row that the listener calls movable is dragged
 * sideways to a new place, and one it calls removable is swiped up or down to remove it.
 */
class LayerDragCallback(private val listener: Listener) : ItemTouchHelper.Callback() {

    interface Listener : LayerHolder.LayerListener {
        fun onItemMove(i: Int, i2: Int): Boolean
        fun isItemMovable(i: Int): Boolean
        fun isItemRemovable(i: Int): Boolean
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val position = viewHolder.bindingAdapterPosition
        val drag = if (listener.isItemMovable(position)) ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT else 0
        val swipe = if (position < (recyclerView.adapter?.itemCount ?: 0) - 1) ItemTouchHelper.UP or ItemTouchHelper.DOWN else 0
        return makeMovementFlags(drag, swipe)
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        // a layer is not dragged onto a place no layer may take (the first, or the chooser row)
        if (!listener.isItemMovable(target.bindingAdapterPosition)) return false
        return listener.onItemMove(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val position = viewHolder.bindingAdapterPosition
        if (listener.isItemRemovable(position)) {
            listener.onLayerDelete(position, viewHolder.itemView)
        } else {
            viewHolder.bindingAdapter?.notifyItemChanged(position)
        }
    }
}

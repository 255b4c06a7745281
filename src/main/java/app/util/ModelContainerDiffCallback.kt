package app.util

import android.annotation.SuppressLint
import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil
import com.`in`.w3d.model.ModelContainer

/**
 * Compares the rows of the old paged lists: the same row when type and data are equal
 * (ModelContainer.equals), and unchanged then too. Written from its callers, the search tabs.
 */
class ModelContainerDiffCallback<T : Parcelable> : DiffUtil.ItemCallback<ModelContainer<T>>() {
    override fun areItemsTheSame(oldItem: ModelContainer<T>, newItem: ModelContainer<T>): Boolean = oldItem == newItem

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: ModelContainer<T>, newItem: ModelContainer<T>): Boolean = oldItem == newItem
}

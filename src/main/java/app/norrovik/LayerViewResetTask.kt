/*
 * Resets the fragment's view state when run: the icon shows the background drawable, the title
 * formats the current query, and the action button is hidden.
 */
package app.norrovik

import android.view.View
import com.`in`.w3d.R

/**
 * Shows the empty search state; both ids do the same work.
 */
internal class LayerViewResetTask(
    private val switchId: Int,
    private val owner: NorroVikFragment
) : Runnable {

    override fun run() {
        when (switchId) {
            0 -> {
                // Each !! throws if that view is null when the task runs.
                owner.iconView!!.setImageResource(R.drawable.background)
                owner.titleView!!.text = owner.getString(R.string.search_bg, owner.query)
                owner.actionButton!!.visibility = View.GONE
            }
            1 -> {
                owner.iconView!!.setImageResource(R.drawable.background)
                owner.titleView!!.text = owner.getString(R.string.search_bg, owner.query)
                owner.actionButton!!.visibility = View.GONE
            }
            else -> throw NullPointerException()
        }
    }
}

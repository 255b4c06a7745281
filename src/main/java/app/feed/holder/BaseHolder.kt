package app.feed.holder

import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A row of the View-era lists: bind fills it with its item, onShow and onHide follow its attach to
 * and detach from the window (ModelAdapter). A bare BaseHolder is the loader row or an empty row,
 * which show nothing of the item. Written from its callers (the app.feed.adapter adapters and rows,
 * the notification row).
 */
open class BaseHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    open fun bind(data: T) {
    }

    open fun onShow() {
    }

    open fun onHide() {
    }

    /**
     * What a list's screen does with its rows' taps. Every action does nothing unless the screen
     * handles it.
     */
    interface ActionListener {
        fun onItemClick(position: Int) {
        }

        /**
         * A tap on a part of the row (a comment's or user's avatar or name).
         */
        fun onActionClick(position: Int, view: View?) {
        }

        fun onItemErased(position: Int) {
        }

        /**
         * The skip or retry row was tapped.
         */
        fun onSkip() {
        }

        fun onTutorialDone() {
        }

        fun onAdCardClosed(position: Int) {
        }

        fun getTabName(): String? = null

        /**
         * Where rows show their dialogs.
         */
        val dialogFragmentManager: FragmentManager?
            get() = null
    }
}

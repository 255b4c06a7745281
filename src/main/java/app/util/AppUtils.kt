package app.util

import android.view.View

/**
 * View helpers the old-generation listeners call (AppUtils.INSTANCE.setGone / showView / hideView).
 */
object AppUtils {
    fun setGone(view: View) {
        view.visibility = View.GONE
    }

    fun showView(view: View) {
        view.visibility = View.VISIBLE
    }

    fun hideView(view: View) {
        view.visibility = View.INVISIBLE
    }
}

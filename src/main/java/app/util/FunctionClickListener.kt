package app.util

import android.view.View

/** Hands a click to a function of the clicked view. */
class FunctionClickListener(private val function: (View) -> Any?) : View.OnClickListener {
    override fun onClick(v: View) {
        function(v)
    }
}

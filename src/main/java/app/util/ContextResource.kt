package app.util

import android.content.Context

/** A context a screen holds until it lets it go in release. */
class ContextResource(context: Context) {
    var context: Context? = context
        private set

    fun release() {
        context = null
    }
}

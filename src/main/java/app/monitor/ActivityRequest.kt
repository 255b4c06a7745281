package app.monitor

import com.parallax.app.MainActivity

/** Work the main activity runs when it receives the request. */
class ActivityRequest(val handler: Handler) {
    fun interface Handler {
        fun execute(activity: MainActivity)
    }
}

/*
 * Stand-in for timber.log.Timber (com.jakewharton.timber:timber, not served here). Only the debug
 * log its callers use: the message goes to android.util.Log under the tag "Timber".
 */
package timber.log

import android.util.Log

object Timber {
    @JvmStatic
    fun d(message: String) {
        Log.d("Timber", message)
    }
}

/*
 * Implements ErrorReporter on top of Firebase: the user id goes to both Analytics and Crashlytics,
 * and each exception goes to Crashlytics together with its extra key-value pairs.
 */
package analytics.firebase

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.CustomKeysAndValues
import com.google.firebase.crashlytics.FirebaseCrashlytics

class FirebaseErrorReporter(
    private val firebaseAnalytics: FirebaseAnalytics,
    private val config: FirebaseCrashlytics,
    private val debug: Boolean
) : ErrorReporter {
    override fun setUserId(userId: String) {
        firebaseAnalytics.setUserId(userId)
        config.setUserId(userId)
    }

    override fun logException(error: Throwable, extraInfo: Map<String, String>) {
        // An empty map skips setCustomKeys, so keys from earlier calls stay as they were.
        if (extraInfo.isNotEmpty()) {
            val keys = CustomKeysAndValues.Builder()
            for ((key, value) in extraInfo) {
                keys.putString(key, value)
            }
            config.setCustomKeys(keys.build())
        }
        // With debug set, the trace is only printed and is not recorded, though the keys are still
        // set.
        if (debug) {
            error.printStackTrace()
        } else {
            config.recordException(error)
        }
    }
}

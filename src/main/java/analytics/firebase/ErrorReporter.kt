/*
 * Error reporting contract: logError forwards to logException, and extraInfo defaults to an empty
 * map.
 */
package analytics.firebase

interface ErrorReporter {
    fun setUserId(userId: String)

    fun logException(error: Throwable, extraInfo: Map<String, String> = emptyMap())

    fun logError(error: Throwable, extraInfo: Map<String, String> = emptyMap()) {
        logException(error, extraInfo)
    }
}

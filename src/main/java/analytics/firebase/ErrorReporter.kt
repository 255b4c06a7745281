package analytics.firebase

/**
 * Reports errors to the crash service; [FirebaseErrorReporter] is the implementation.
 */
interface ErrorReporter {
    fun setUserId(userId: String)

    fun logException(error: Throwable, extraInfo: Map<String, String>)
}

package app.logging

import analytics.firebase.ErrorReporter

/**
 * Sends [error] to [reporter] with no extra keys.
 */
fun reportError(reporter: ErrorReporter, error: Throwable) {
    reporter.logException(error, emptyMap())
}

package app.logging2

import app.logging.a_2
import app.logging.b_2

class LogSettings : a_2 {

    /**
     * Runs on every construction, so each new instance resets the shared levels to WARN and NONE.
     */
    init {
        logLevel = b_2.WARN
        alertLevel = b_2.NONE
    }

    // region Variables

    override var logLevel: b_2
        get() {
            // No backing field: all instances read and write the same static levels.
            return com.onesignal.debug.internal.logging.b_2.logLevel
        }
        set(value) {
            com.onesignal.debug.internal.logging.b_2.logLevel = value
        }

    override var alertLevel: b_2
        get() {
            return com.onesignal.debug.internal.logging.b_2.visualLogLevel
        }
        set(value) {
            com.onesignal.debug.internal.logging.b_2.visualLogLevel = value
        }

    // endregion
}

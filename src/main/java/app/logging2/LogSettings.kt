/*
 * Exposes the process-wide Logging levels through IDebugManager. Both properties read and write
 * Logging's shared fields directly, so every instance sees the same values.
 */
package app.logging2

import com.onesignal.debug.IDebugManager
import com.onesignal.debug.LogLevel
import com.onesignal.debug.internal.logging.Logging

class LogSettings : IDebugManager {

    // region Variables

    override var logLevel: LogLevel
        get() {
            return Logging.logLevel
        }
        set(value) {
            Logging.logLevel = value
        }

    override var alertLevel: LogLevel
        get() {
            return Logging.visualLogLevel
        }
        set(value) {
            Logging.visualLogLevel = value
        }

    // endregion

    init {
        // Creating another instance resets levels already changed elsewhere, since the fields are
        // shared.
        logLevel = LogLevel.WARN
        alertLevel = LogLevel.NONE
    }
}

package app.logging

enum class LogLevel {
    /**No logs shown.*/
    NONE,

    /**Unrecoverable errors.*/
    FATAL,

    /**Recoverable runtime issues.*/
    ERROR,

    /**Potential problems or unexpected states.*/
    WARN,

    /**General application information.*/
    INFO,

    /**Detailed debugging information.*/
    DEBUG,

    /**Highly detailed execution flow.*/
    VERBOSE;

    companion object {
        @JvmStatic
        fun fromInt(level: Int): LogLevel {
            // Index follows declaration order: 0 is NONE and 6 is VERBOSE. Any other value throws
            // IndexOutOfBoundsException.
            return LogLevel.entries[level]
        }
    }
}

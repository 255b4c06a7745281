package app.toast

/**
 * How long a toast stays fully shown, in milliseconds.
 */
enum class ToastDuration(val millis: Long) {
    SHORT(2000L),
}

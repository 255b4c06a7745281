package app.ui

import app.snackbar.SnackbarMessage

/** Shows snackbar messages on the screen that owns it. */
fun interface SnackbarController {
    fun show(message: SnackbarMessage)
}

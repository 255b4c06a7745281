package app.toast

import app.buttonlayout.ButtonAction
import app.resources.Text

/**
 * One toast: its text, an optional action button and how long it stays.
 */
data class ToastMessage(
    val text: Text,
    val action: ButtonAction? = null,
    val duration: ToastDuration = ToastDuration.SHORT,
)

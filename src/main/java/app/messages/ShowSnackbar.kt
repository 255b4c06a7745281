package app.messages

/** A snackbar to show, with an optional action label. */
data class ShowSnackbar(val text: String, val action: String?)

/*
 * One snackbar: its text, an optional action label and its duration.
 */
package app.snackbar

data class SnackbarMessage(val text: String, val action: String?, val duration: MessageDuration)

/*
 * The display length of a snackbar, short or long.
 */
package app.snackbar

enum class MessageDuration { SHORT, LONG }

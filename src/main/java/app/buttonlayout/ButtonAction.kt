/*
 * Pairs a button's text with the action run when it is clicked.
 */
package app.buttonlayout

import app.resources.Text

data class ButtonAction(
    val text: Text,
    val onClick: () -> Unit
)

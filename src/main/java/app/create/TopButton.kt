/*
 * Holds the top button's text and enabled flag for CreateState.
 */
package app.create

import app.resources.Text

data class TopButton(
    val text: Text,
    val enabled: Boolean
)

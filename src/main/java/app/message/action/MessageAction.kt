package app.message.action

import app.resources.Text

/**
 * The button under a message (written from its caller, RemoteStateContent): its label and tap.
 */
data class MessageAction(
    val text: Text,
    val onClick: () -> Unit
)

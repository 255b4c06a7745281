package actions

import app.resources.Text

/**
 * A labelled button action (written from its caller, ComposeContentLambda2 kind 8).
 */
class Action(
    val label: Text,
    val onClick: () -> Unit,
)

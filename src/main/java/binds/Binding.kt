package binds

import app.resources.Text

/**
 * A heading with its hint text (written from its caller, ComposeContentLambda2 kind 5).
 */
class Binding(
    val label: Text,
    val hint: Text,
)

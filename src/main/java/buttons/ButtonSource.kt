package buttons

/**
 * The key a button's state is loaded under (written from its caller, ComposeContentLambda2 kind 7).
 */
class ButtonSource(
    val key: Any?,
)

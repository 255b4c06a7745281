package callback

/**
 * Action run when a control is tapped.
 */
fun interface ActionCallback {
    operator fun invoke(): Any
}

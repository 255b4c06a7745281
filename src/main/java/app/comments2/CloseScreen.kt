package app.comments2

/**
 * Effect asking the screen to close.
 */
object CloseScreen : CommentAction()

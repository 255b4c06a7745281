package app.comments2

/**
 * Close button of the comment box while editing; the box goes back to adding.
 */
object CloseClickEvent : CommentEvent()

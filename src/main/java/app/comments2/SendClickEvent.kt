package app.comments2

/**
 * Send button of the comment box; posts the typed text.
 */
object SendClickEvent : CommentEvent()

package app.comments2

/**
 * A tap on the comment box's input; written from its caller, ButtonCallback (kind 4).
 */
object InputClickEvent : CommentEvent()

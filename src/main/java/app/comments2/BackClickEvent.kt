package app.comments2

/**
 * Back button of the comments screen.
 */
object BackClickEvent : CommentEvent()

package app.comments2

/**
 * Save button of the comment box while editing; saves the edited text.
 */
object SaveEditClick : CommentEvent()

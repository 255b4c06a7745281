package app.commentbox

/**
 * Mode of the comment input box; Editing and DefaultState are its kinds.
 */
abstract class CommentBoxState

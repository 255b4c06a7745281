package app.comments2

/**
 * Effect asking the screen to show a toast with this text.
 */
data class ShowToast(val text: Resource) : CommentAction()

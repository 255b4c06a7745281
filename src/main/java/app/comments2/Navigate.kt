package app.comments2

/**
 * Effect asking the screen to open the given destination.
 */
data class Navigate(val destination: ViewModelHelper) : CommentAction()

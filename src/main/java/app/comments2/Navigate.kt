package app.comments2

import app.navigation2.ViewModelHelper

/**
 * Effect asking the screen to open the given destination.
 */
data class Navigate(val destination: ViewModelHelper) : CommentAction()

/*
 * Event for a dialog's chosen button and id; only PRIMARY acts.
 */
package app.comments2

import app.navigation2.NavigationPriority

data class DialogResults(
    val actionType: NavigationPriority,
    val id: String
) : CommentEvent()

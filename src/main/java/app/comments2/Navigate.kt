/*
 * Effect asking the screen to navigate to the given route.
 */
package app.comments2

import app.navigation2.Route

data class Navigate(val destination: Route) : CommentAction()

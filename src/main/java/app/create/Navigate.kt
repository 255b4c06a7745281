package app.create

import app.navigation2.Route

/**
 * Editor effect carrying the route the screen should move to.
 */
data class Navigate(val route: Route) : EditorEffect()

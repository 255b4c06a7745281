package app.follows

import app.navigation.NavDestination

/**
 * Action asking the screen to navigate to [destination].
 */
data class NavigateEvent(val destination: NavDestination) : FollowsAction() {
    /**
     * The log form shows "Navigate" instead of the class name.
     */
    override fun toString(): String = "Navigate(destination=$destination)"
}

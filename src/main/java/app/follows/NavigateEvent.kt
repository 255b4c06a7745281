package app.follows

import app.navigation2.Destination

/**
 * Action asking the screen to navigate to [destination].
 */
data class NavigateEvent(val destination: Destination) : FollowsAction() {
    /**
     * The log form shows "Navigate" instead of the class name.
     */
    override fun toString(): String = "Navigate(destination=$destination)"
}

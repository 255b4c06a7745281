/*
 * Wraps a route as a list item value whose equality and hash depend only on its destination, so
 * two events for the same route compare equal.
 */
package app.notifications3

import app.navigation2.Route

/**
 * The route is kept private and exposed read-only through destination.
 */
class NavigateEvent(private val navigateTo: Route) : NotificationListItem() {
    val destination: Route
        get() = navigateTo

    override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
            other !is NavigateEvent -> return false
            else -> {
                if (destination != other.destination) {
                    return false
                }
            }
        }
        return true
    }

    override fun hashCode(): Int {
        return destination.hashCode()
    }

    /**
     * The text shows only the destination.
     */
    override fun toString(): String {
        return "Navigate(destination=$destination)"
    }
}

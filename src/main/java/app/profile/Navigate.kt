/*
 * Navigation event carrying the destination to open.
 */
package app.profile

import app.navigation2.ViewModelHelper

class Navigate(val destination: ViewModelHelper) : NavEvent() {
    /**
     * Equality depends only on destination, and hashCode uses the same field.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Navigate) return false

        if (destination != other.destination) return false

        return true
    }

    override fun hashCode(): Int {
        return destination.hashCode()
    }

    override fun toString(): String {
        return "Navigate(destination=$destination)"
    }
}

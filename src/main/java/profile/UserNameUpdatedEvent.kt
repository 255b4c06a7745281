/*
 * Profile event carrying the newly typed user name; the view model stores it and recomputes
 * whether saving is enabled, comparing events by name.
 */
package profile

class UserNameUpdatedEvent(val userName: String) : ItemUpdateEvent() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserNameUpdatedEvent) return false

        if (userName != other.userName) return false

        return true
    }

    override fun hashCode(): Int {
        return userName.hashCode()
    }

    override fun toString(): String {
        return "UserNameUpdated(userName=$userName)"
    }
}

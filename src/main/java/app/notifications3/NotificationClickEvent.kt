/*
 * Carries a clicked notification as a ListScrollItem event. Equality and hash come only from the
 * notification, so events for equal notifications count as the same.
 */
package app.notifications3

import model.AppNotification

class NotificationClickEvent(val notification: AppNotification) : ListScrollItem() {
    override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
            other !is NotificationClickEvent -> return false
            else -> {
                if (notification != other.notification) {
                    return false
                }
            }
        }
        return true
    }

    override fun hashCode(): Int {
        return notification.hashCode()
    }

    /**
     * The text reports only the wrapped notification.
     */
    override fun toString(): String {
        return "NotificationClick(notification=$notification)"
    }
}

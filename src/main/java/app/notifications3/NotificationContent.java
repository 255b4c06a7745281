/*
 * Value holder for two notification lists, unread and older, with equality, hash and text built
 * from both lists. equals and hashCode call methods on both fields, so they need non-null lists;
 * the constructor itself does not check this.
 */
package app.notifications3;

import java.util.ArrayList;

public final class NotificationContent {
    public final ArrayList olderNotifications;
    public final ArrayList unreadNotifications;

    public NotificationContent(ArrayList list, ArrayList olderNotifications) {
        this.unreadNotifications = list;
        this.olderNotifications = olderNotifications;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NotificationContent)) {
            return false;
        }
        NotificationContent notificationContent = (NotificationContent) other;
        // ArrayList equality is element by element and order-sensitive, so the same notifications
        // in a different order make the objects unequal.
        if (!this.unreadNotifications.equals(notificationContent.unreadNotifications)) {
            return false;
        }
        if (!this.olderNotifications.equals(notificationContent.olderNotifications)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // e.g. an unread hash of 2 and an older hash of 5 give 5 + 2 * 31 = 67.
        return this.olderNotifications.hashCode() + this.unreadNotifications.hashCode() * 31;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder("NotificationContent(unreadNotifications=");
        StringBuilder stringBuilder2 = stringBuilder.append(this.unreadNotifications).append(", olderNotifications=");
        // Yields NotificationContent(unreadNotifications=[...], olderNotifications=[...]).
        StringBuilder stringBuilder3 = stringBuilder2.append(this.olderNotifications).append(")");
        return stringBuilder3.toString();
    }
}

/*
 * Declares one method that returns a StringBuilder for callers to extend.
 */
package app.notification;

public interface NotificationQuery {
    StringBuilder recentUninteractedWithNotificationsWhere();
}

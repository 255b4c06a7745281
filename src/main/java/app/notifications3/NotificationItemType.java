/*
 * Five entry kinds, ordinals 0 to 4 in declaration order.
 */
package app.notifications3;

public enum NotificationItemType {
    NOTIFICATION,
    LOADING,
    RETRY,
    HEADER_UNREAD,
    HEADER_OLD
}

/*
 * Single callback that receives the new notification permission state as a boolean.
 */
package notification;

public interface NotificationPermissionListener {
    void onNotificationPermissionChanged(boolean z);
}

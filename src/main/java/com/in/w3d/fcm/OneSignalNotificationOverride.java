/*
 * Handles OneSignal remote notifications as they arrive. When the stored "sKey_notifications"
 * flag, which defaults to true, reads false and an event is present, the event is completed with
 * null. Otherwise the method returns without touching the event.
 */
package com.in.w3d.fcm;

import com.onesignal.notifications.INotificationReceivedEvent;
import com.onesignal.notifications.INotificationServiceExtension;

import app.util.AppPrefs;

import org.jetbrains.annotations.Nullable;

public final class OneSignalNotificationOverride implements INotificationServiceExtension {

    @Override
    public void onNotificationReceived(@Nullable INotificationReceivedEvent osNotificationReceivedEvent) {
        // Suppress the notification when the user has turned notifications off
        if (!AppPrefs.getBoolean("sKey_notifications", true) && osNotificationReceivedEvent != null) {
            osNotificationReceivedEvent.preventDefault();
        }
    }
}

/*
 * Handles OneSignal remote notifications as they arrive. When the settings' notifications switch
 * (SettingsStore's "sKey_notifications" flag), which defaults to true, reads false and an event
 * is present, the event is completed with null. Otherwise the method returns without touching the
 * event.
 */
package com.in.w3d.fcm;

import com.onesignal.notifications.INotificationReceivedEvent;
import com.onesignal.notifications.INotificationServiceExtension;

import app.settings2.SettingsStore;

import org.koin.java.KoinJavaComponent;

import org.jetbrains.annotations.Nullable;

public final class OneSignalNotificationOverride implements INotificationServiceExtension {

    @Override
    public void onNotificationReceived(@Nullable INotificationReceivedEvent osNotificationReceivedEvent) {
        // Suppress the notification when the user has turned notifications off
        if (!KoinJavaComponent.<SettingsStore>get(SettingsStore.class).notificationsOn() && osNotificationReceivedEvent != null) {
            osNotificationReceivedEvent.preventDefault();
        }
    }
}

/*
 * Handles OneSignal remote notifications as they arrive. When the stored "sKey_notifications"
 * flag, which defaults to true, reads false and an event is present, the event is completed with
 * null. Otherwise the method returns without touching the event.
 */
package com.in.w3d.fcm;

import android.content.Context;

import com.onesignal.OSNotificationReceivedEvent;
import com.onesignal.OneSignal;

import app.parallax.core.util.AppUtils;

import org.jetbrains.annotations.Nullable;

public final class OneSignalNotificationOverride implements OneSignal.OSRemoteNotificationReceivedHandler {

    @Override
    public void remoteNotificationReceived(@Nullable Context context, @Nullable OSNotificationReceivedEvent osNotificationReceivedEvent) {
        // Suppress the notification when the user has turned notifications off
        if (!AppUtils.getBoolean("sKey_notifications", true) && osNotificationReceivedEvent != null) {
            osNotificationReceivedEvent.complete(null);
        }
    }
}

/*
 * Declares two suspend callbacks. One runs when a notification is received and is given its
 * generation job. The other runs when notifications are opened and is given the activity and a
 * JSON array.
 */
package app.notifications2;

import com.onesignal.notifications.internal.common.NotificationGenerationJob;

import android.app.Activity;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import org.json.JSONArray;

public interface NotificationHandler {
    Object onNotificationReceived(NotificationGenerationJob oSNotificationReceivedEvent, Continuation<? super Unit> continuation);

    Object onNotificationOpened(Activity activity, JSONArray jSONArray, Continuation<? super Unit> continuation);
}

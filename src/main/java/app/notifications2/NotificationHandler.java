package app.notifications2;

import Q9.d_2;

import android.app.Activity;

import fd.Unit;

import kd.Continuation;

import org.json.JSONArray;

/**
 * Suspending callbacks, one for a received event and one for an opening from an Activity.
 */
public interface NotificationHandler {
    Object onNotificationReceived(d_2 oSNotificationReceivedEvent, Continuation<? super Unit> continuation);

    Object onNotificationOpened(Activity activity, JSONArray jSONArray, Continuation<? super Unit> continuation);
}

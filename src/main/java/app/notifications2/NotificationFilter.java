package app.notifications2;

import android.app.Activity;

import kotlin.coroutines.Continuation;

import org.json.JSONObject;

/**
 * Both checks suspend and resume with a Boolean: one gates receiving a notification, the other
 * gates opening it.
 */
public interface NotificationFilter {

    /**
     * Whether we should receive this notification
     */
    Object canReceiveNotification(JSONObject jsonObject, Continuation<? super Boolean> continuation);

    /**
     * Whether we should open this notification
     */
    Object canOpenNotification(Activity activity, JSONObject jsonObject, Continuation<? super Boolean> continuation);
}

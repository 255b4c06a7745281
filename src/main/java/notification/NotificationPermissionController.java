/*
 * Event notifier for notification permission: it reports whether a request can be made, and prompt
 * is a suspending call taking a flag and resolving to a Boolean.
 */
package notification;

import com.onesignal.common.events.IEventNotifier;

import kotlin.coroutines.Continuation;

public interface NotificationPermissionController extends IEventNotifier {
    boolean getCanRequestPermission();

    @Override
    boolean getHasSubscribers();

    Object prompt(boolean z, Continuation<? super Boolean> continuation);

    @Override
    void subscribe(Object obj);

    @Override
    void unsubscribe(Object obj);
}

/*
 * Satisfies OneSignal's IAnalyticsTracker with empty methods, so received, opened and
 * influence-open notification events are dropped.
 */
package notification.tracking

import com.onesignal.notifications.internal.analytics.IAnalyticsTracker

class NoOpNotificationTracker : IAnalyticsTracker {
    override fun trackReceivedEvent(notificationId: String, campaign: String) {}
    override fun trackOpenedEvent(notificationId: String, campaign: String) {}
    override fun trackInfluenceOpenEvent() {}
}

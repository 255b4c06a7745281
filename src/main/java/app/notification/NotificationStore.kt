/*
 * Declares suspending calls to list notifications, optionally for given outstanding items, and to
 * mark one as consumed.
 */
package app.notification

interface NotificationStore {
    suspend fun listNotificationsForOutstanding(
        outstanding: List<*>? = null
    ): Any?

    suspend fun markAsConsumed(
        id: Int,
        consumed: Boolean,
        reason: String? = null,
        sync: Boolean = true
    ): Any?
}

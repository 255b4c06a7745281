package notifications

import app.sensor.SensorType

/**
 * Common interface for notifiers.
 */
interface BaseNotifier {
    /**
     * Processes an event and triggers the appropriate notification.
     *
     * @param type The sensor type that triggered the event
     */
    suspend fun processNotification(type: SensorType, delayNs: Int = 0)
}

package app.notifications;

import com.onesignal.notifications.internal.common.NotificationGenerationJob;
import org.json.JSONArray;

/**
 * Contract for channel setup; creation returns a String whose meaning each implementation defines.
 */
public interface NotificationChannelHandler {

    /**
     * Создаёт notification channel по спецификации.
     */
    String createNotificationChannel(final NotificationGenerationJob spec);

    /**
     * Обрабатывает список каналов.
     *
     * @param channels JSON array с каналами
     */
    void processChannelList(final JSONArray channels);
}

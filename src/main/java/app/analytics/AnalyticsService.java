/*
 * Contract an analytics backend implements: logging events from a Bundle or a string map,
 * reporting exceptions, and setting custom keys and the user id.
 */
package app.analytics;

import android.os.Bundle;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public interface AnalyticsService {
    void logEvent(@NotNull String eventName, @NotNull Bundle eventsAttribute);

    void logEventWithMap(@NotNull String eventName, @NotNull HashMap<String, String> eventsAttribute);

    void logException(@NotNull Throwable exception);

    void setCustomKey2(@NotNull String key, @NotNull Object value);

    void setUserId(@NotNull String userId);
}

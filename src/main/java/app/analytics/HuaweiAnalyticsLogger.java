/*
 * AnalyticsService backed by Huawei Mobile Services. Events go to HiAnalytics, looked up for the
 * stored Context on every call, while custom keys and the user id go to AGConnectCrash. Map-based
 * events are first copied into a Bundle of string extras, so both event paths end in the same
 * onEvent call.
 */
package app.analytics;

import android.content.Context;
import android.os.Bundle;

import com.huawei.agconnect.crash.AGConnectCrash;
import com.huawei.hms.analytics.HiAnalytics;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class HuaweiAnalyticsLogger implements AnalyticsService {
    @NotNull
    public final Context context;

    public HuaweiAnalyticsLogger(@NotNull Context context) {
        this.context = context;
    }

    @Override
    public void logEvent(@NotNull String eventName, @NotNull Bundle eventsAttribute) {
        HiAnalytics.getInstance(context).onEvent(eventName, eventsAttribute);
    }

    @Override
    public void logEventWithMap(@NotNull String eventName, @NotNull HashMap<String, String> eventsAttribute) {
        // Each map entry becomes a string extra under the same key, so the attribute names match
        // what was passed in the map.
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : eventsAttribute.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        HiAnalytics.getInstance(context).onEvent(eventName, bundle);
    }

    @Override
    public void logException(@NotNull Throwable exception) {
        // Exceptions are not reported to the Huawei services.
    }

    @Override
    public void setCustomKey2(@NotNull String key, @NotNull Object value) {
        // Picks the typed setCustomKey overload from the boxed type. Any other type falls through
        // to toString; for example, a Short 7 is stored as the string 7.
        if (value instanceof Boolean) {
            AGConnectCrash.getInstance().setCustomKey(key, ((Boolean) value).booleanValue());
        } else if (value instanceof Integer) {
            AGConnectCrash.getInstance().setCustomKey(key, ((Number) value).intValue());
        } else if (value instanceof Float) {
            AGConnectCrash.getInstance().setCustomKey(key, ((Number) value).floatValue());
        } else if (value instanceof Long) {
            AGConnectCrash.getInstance().setCustomKey(key, ((Number) value).longValue());
        } else if (value instanceof Double) {
            AGConnectCrash.getInstance().setCustomKey(key, ((Number) value).doubleValue());
        } else if (value instanceof String) {
            AGConnectCrash.getInstance().setCustomKey(key, (String) value);
        } else {
            AGConnectCrash.getInstance().setCustomKey(key, value.toString());
        }
    }

    @Override
    public void setUserId(@NotNull String userId) {
        // Passed straight to AGConnectCrash; HiAnalytics is given no user id here.
        AGConnectCrash.getInstance().setUserId(userId);
    }
}

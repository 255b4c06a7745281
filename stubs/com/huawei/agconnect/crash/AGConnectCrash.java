/*
 * Stand-in for com.huawei.agconnect.crash.AGConnectCrash of Huawei's AppGallery Connect Crash SDK
 * (not served by any registry). Only the members app.analytics.HuaweiAnalyticsLogger calls. The
 * custom keys and the user id are kept, as the SDK keeps them for the next crash report; without
 * AppGallery Connect there is no report to send.
 */
package com.huawei.agconnect.crash;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AGConnectCrash {

    private static final AGConnectCrash INSTANCE = new AGConnectCrash();

    private final Map<String, String> customKeys = new LinkedHashMap<>();
    private String userId;

    private AGConnectCrash() {
    }

    public static AGConnectCrash getInstance() {
        return INSTANCE;
    }

    public synchronized void setCustomKey(String key, boolean value) {
        customKeys.put(key, String.valueOf(value));
    }

    public synchronized void setCustomKey(String key, int value) {
        customKeys.put(key, String.valueOf(value));
    }

    public synchronized void setCustomKey(String key, float value) {
        customKeys.put(key, String.valueOf(value));
    }

    public synchronized void setCustomKey(String key, long value) {
        customKeys.put(key, String.valueOf(value));
    }

    public synchronized void setCustomKey(String key, double value) {
        customKeys.put(key, String.valueOf(value));
    }

    public synchronized void setCustomKey(String key, String value) {
        customKeys.put(key, value);
    }

    public synchronized void setUserId(String userId) {
        this.userId = userId;
    }
}

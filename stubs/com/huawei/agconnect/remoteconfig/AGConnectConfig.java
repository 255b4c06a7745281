/*
 * Stand-in for com.huawei.agconnect.remoteconfig.AGConnectConfig of Huawei's AppGallery Connect
 * Remote Configuration SDK (not served by any registry). Only the members the app calls. Without
 * AppGallery Connect no values are fetched and the app applies no defaults, so every parameter
 * answers as the SDK answers an unknown one: "" as text, false, 0.
 */
package com.huawei.agconnect.remoteconfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AGConnectConfig {

    private static final AGConnectConfig INSTANCE = new AGConnectConfig();

    /** Activated values by parameter name; nothing is fetched, so it stays empty. */
    private final Map<String, String> values = new ConcurrentHashMap<>();

    private AGConnectConfig() {
    }

    public static AGConnectConfig getInstance() {
        return INSTANCE;
    }

    public String getValueAsString(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }

    public Long getValueAsLong(String key) {
        try {
            return Long.parseLong(getValueAsString(key));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public Boolean getValueAsBoolean(String key) {
        return Boolean.parseBoolean(getValueAsString(key));
    }
}

package com.in.w3d.analytics;

import java.util.HashMap;

/**
 * The attributes of one analytics event, as the old settings screen
 * (com/in/w3d/ui/SettingsActivity.java) fills them before it logs the event. Written from its
 * caller.
 */
public class EventParams {

    public final HashMap<String, String> values = new HashMap<>();

    public void put(String key, String value) {
        values.put(key, value);
    }
}

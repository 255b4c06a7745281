/*
 * Stand-in for com.google.firebase.remoteconfig.internal.ConfigContainer of Firebase Remote Config
 * (com.google.firebase:firebase-config, not served here): one set of config values as JSON, built
 * with newBuilder().configsJson ... build(), stamped with the time it was built.
 */
package com.google.firebase.remoteconfig.internal;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigContainer {

    public final JSONObject configsJson;
    public final long fetchTime;

    private ConfigContainer(JSONObject configsJson, long fetchTime) {
        this.configsJson = configsJson;
        this.fetchTime = fetchTime;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        public JSONObject configsJson = new JSONObject();

        public ConfigContainer build() throws JSONException {
            // A copy, so later changes to the builder's JSON do not reach the container.
            return new ConfigContainer(new JSONObject(configsJson.toString()), System.currentTimeMillis());
        }
    }
}

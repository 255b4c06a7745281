/*
 * Stand-in for com.google.firebase.remoteconfig.internal.ConfigMetadataClient of Firebase Remote
 * Config (com.google.firebase:firebase-config, not served here): the config's settings and fetch
 * bookkeeping in SharedPreferences.
 */
package com.google.firebase.remoteconfig.internal;

import android.content.SharedPreferences;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class ConfigMetadataClient {

    public final SharedPreferences preferences;

    public ConfigMetadataClient(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings.Builder settings) {
        preferences.edit().putLong("minimum_fetch_interval_in_seconds", settings.minimumFetchInterval).commit();
    }
}

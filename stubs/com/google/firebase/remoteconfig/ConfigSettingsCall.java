/*
 * Stand-in for Firebase Remote Config's setConfigSettingsAsync work (com.google.firebase:firebase-config,
 * not served here): the call app/remoteconfig/RemoteConfigImpl runs on the config's executor (kind 2)
 * to store the settings in the config's metadata.
 */
package com.google.firebase.remoteconfig;

import java.util.concurrent.Callable;

public class ConfigSettingsCall implements Callable<Void> {

    private final FirebaseRemoteConfig config;
    private final int kind;
    private final FirebaseRemoteConfigSettings.Builder settings;

    public ConfigSettingsCall(FirebaseRemoteConfig config, int kind, FirebaseRemoteConfigSettings.Builder settings) {
        this.config = config;
        this.kind = kind;
        this.settings = settings;
    }

    @Override
    public Void call() {
        // Kind 2: store the settings.
        config.fetcher.settingsStore.setConfigSettings(settings);
        return null;
    }
}

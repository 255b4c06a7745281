/*
 * Stand-in for com.google.firebase.remoteconfig.internal.ConfigFetchHandler of Firebase Remote
 * Config (com.google.firebase:firebase-config, not served here): what app/remoteconfig/RemoteConfigImpl
 * reads to start a fetch (metadata, custom headers, fetched cache, executor, intervals).
 */
package com.google.firebase.remoteconfig.internal;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public class ConfigFetchHandler {

    /** Minutes to wait after successive failed fetches. */
    public static final int[] retryIntervals = {2, 4, 8, 16, 32, 64, 128, 256};
    /** Twelve hours, when no minimum fetch interval is stored. */
    public static final long defaultMinimumFetchInterval = 12 * 60 * 60;

    public final ConfigMetadataClient settingsStore;
    public final Map<String, String> customHeaders = new HashMap<>();
    public final ConfigCacheClient fetchedCache;
    public final Executor executor;

    public ConfigFetchHandler(ConfigMetadataClient settingsStore, ConfigCacheClient fetchedCache, Executor executor) {
        this.settingsStore = settingsStore;
        this.fetchedCache = fetchedCache;
        this.executor = executor;
    }
}

/*
 * Stand-in for Firebase Remote Config's fetch step (com.google.firebase:firebase-config, not served
 * here): given the fetched cache, fetch unless the cached values are younger than the minimum fetch
 * interval. No Remote Config server can be reached from here, so a fetch completes with no fetched
 * values: the fetched cache keeps what it holds, and the time of the attempt is recorded.
 */
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

public class ConfigFetchRequest implements Continuation<ConfigContainer, Task<ConfigContainer>> {

    private final ConfigFetchHandler fetcher;
    private final long minimumFetchInterval;
    private final Map<String, String> headers;

    public ConfigFetchRequest(ConfigFetchHandler fetcher, long minimumFetchInterval, Map<String, String> headers) {
        this.fetcher = fetcher;
        this.minimumFetchInterval = minimumFetchInterval;
        this.headers = headers;
    }

    @Override
    public Task<ConfigContainer> then(Task<ConfigContainer> cached) {
        ConfigContainer container = cached.getResult();
        long now = System.currentTimeMillis();
        long lastFetch = fetcher.settingsStore.preferences.getLong("last_fetch_time_in_millis", -1L);
        if (lastFetch >= 0 && now - lastFetch < minimumFetchInterval * 1000L) {
            return Tasks.forResult(container);
        }
        fetcher.settingsStore.preferences.edit().putLong("last_fetch_time_in_millis", now).commit();
        return Tasks.forResult(container);
    }
}

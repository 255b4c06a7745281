/*
 * Stand-in for com.google.firebase.remoteconfig.internal.ConfigCacheClient of Firebase Remote
 * Config (com.google.firebase:firebase-config, not served here): holds one ConfigContainer (the
 * defaults, the fetched or the activated values) in memory and tells its owner when it changes.
 */
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class ConfigCacheClient {

    private final Runnable onChange;
    private volatile ConfigContainer container;

    public ConfigCacheClient(Runnable onChange) {
        this.onChange = onChange;
    }

    public Task<ConfigContainer> put(ConfigContainer container) {
        this.container = container;
        if (onChange != null) onChange.run();
        return Tasks.forResult(container);
    }

    public Task<ConfigContainer> get() {
        return Tasks.forResult(container);
    }

    public ConfigContainer current() {
        return container;
    }
}

/*
 * Holds an entries map that starts empty, alongside the ConfigStore options supplied at
 * construction.
 */
package cache;

import android.content.Context;

import config.ConfigStore;

import java.util.HashMap;

public final class CacheStore {
    public final HashMap entries = new HashMap();
    public final ConfigStore options;

    public CacheStore(Context context, ConfigStore options) {
        this.options = options;
    }
}

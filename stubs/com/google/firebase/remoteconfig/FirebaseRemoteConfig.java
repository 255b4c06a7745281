/*
 * Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig of Firebase Remote Config
 * (com.google.firebase:firebase-config, not served here). Only what app/remoteconfig/RemoteConfigImpl
 * and app/di/ServiceFactory use: getInstance(), the context and executor, the fetch handler, the
 * defaults cache, activation and the flow of the values in force. No Remote Config server can be
 * reached from here, so a fetch brings nothing and the values in force are the defaults, over which
 * the last activated values (none, unless a fetch ever brought some) win.
 */
package com.google.firebase.remoteconfig;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigMetadataClient;
import com.google.firebase.remoteconfig.internal.FirebaseRemoteConfigValueImpl;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import org.json.JSONObject;

public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    public final Context context;
    public final Executor executor;
    public final ConfigFetchHandler fetcher;
    public final ConfigCacheClient defaultsCache;
    private final ConfigCacheClient activatedCache;
    private final MutableStateFlow<Map<String, FirebaseRemoteConfigValueImpl>> values =
            StateFlowKt.MutableStateFlow(new HashMap<>());

    FirebaseRemoteConfig(Context context) {
        this.context = context;
        this.executor = Executors.newSingleThreadExecutor();
        this.defaultsCache = new ConfigCacheClient(this::publish);
        this.activatedCache = new ConfigCacheClient(this::publish);
        this.fetcher = new ConfigFetchHandler(
                new ConfigMetadataClient(context.getSharedPreferences("frc_metadata", Context.MODE_PRIVATE)),
                new ConfigCacheClient(null), executor);
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig(FirebaseApp.getInstance().getApplicationContext());
        }
        return instance;
    }

    /** Puts the fetched values in force when they are newer than the activated ones. */
    public Task<Boolean> activate() {
        ConfigContainer fetched = fetcher.fetchedCache.current();
        ConfigContainer activated = activatedCache.current();
        if (fetched == null || (activated != null && fetched.fetchTime <= activated.fetchTime)) {
            return Tasks.forResult(false);
        }
        activatedCache.put(fetched);
        return Tasks.forResult(true);
    }

    /** The values in force by key; it changes when defaults are set or values are activated. */
    public MutableStateFlow<Map<String, FirebaseRemoteConfigValueImpl>> flow() {
        return values;
    }

    private synchronized void publish() {
        Map<String, FirebaseRemoteConfigValueImpl> all = new HashMap<>();
        putAll(all, defaultsCache.current(), FirebaseRemoteConfigValueImpl.SOURCE_DEFAULT);
        putAll(all, activatedCache.current(), FirebaseRemoteConfigValueImpl.SOURCE_REMOTE);
        values.setValue(all);
    }

    private static void putAll(Map<String, FirebaseRemoteConfigValueImpl> all, ConfigContainer container, int source) {
        if (container == null) return;
        JSONObject configs = container.configsJson;
        for (Iterator<String> keys = configs.keys(); keys.hasNext(); ) {
            String key = keys.next();
            all.put(key, new FirebaseRemoteConfigValueImpl(configs.optString(key), source));
        }
    }
}

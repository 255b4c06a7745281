package app.remoteconfig;

import flow.ConsentStateFlow;
import flow.FlowConversions;

import task.FetchTask;

import completion.CompletionHandler;

import event.ItemUpdateEvent;

import settings.FetchSettingsBuilder;

import fetch.FetchRequest;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import handler.ResultHandler;

import loader.ConfigLoader;

import com.google.android.gms.internal.ads.ContainerBuilder;

import layer.LayerFactory;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import configapi.ConfigComponent;
import configapi.FetchCallback;

import configdata.ConfigContainer;
import configdata.ConfigFetcher;
import configdata.ConfigValue;
import configdata.SettingsStore;

public final class RemoteConfigImpl implements RemoteConfig {

    public final ConfigComponent config;

    public RemoteConfigImpl(ConfigComponent config) {
        super();
        ItemUpdateEvent directExecutor = ItemUpdateEvent.INSTANCE;
        this.config = config;
        FetchSettingsBuilder settingsBuilder = new FetchSettingsBuilder();
        int[] retryIntervals = ConfigFetcher.retryIntervals;
        // Copied into a second builder, and only that copy is handed to the loader.
        settingsBuilder.minimumFetchInterval = 3600L;
        FetchSettingsBuilder settings = new FetchSettingsBuilder();
        settings.minimumFetchInterval = settingsBuilder.minimumFetchInterval;
        ConfigLoader settingsLoader = new ConfigLoader(config, 2, settings);
        LayerFactory.call(config.executor, settingsLoader);

        // Read the in-app defaults from the bundled XML resource
        Context context = config.context;
        // Stays empty if the resources are missing, so an empty defaults set is still stored
        // below.
        HashMap<String, String> defaults = new HashMap<>();
        try {
            Resources resources = context.getResources();
            if (resources == null) {
                Log.e("FirebaseRemoteConfig",
                        "Could not find the resources of the current context while trying to set defaults from an XML.");
            } else {
                XmlPullParser xml = resources.getXml(2132082697);
                int eventType = xml.getEventType();
                String tag = null;
                String key = null;
                String value = null;
                // Entries parsed before a parse error are kept, because the catch falls through to
                // storing the defaults.
                for (; eventType != XmlPullParser.END_DOCUMENT; eventType = xml.next()) {
                    if (eventType == XmlPullParser.START_TAG) {
                        tag = xml.getName();
                    } else if (eventType == XmlPullParser.END_TAG) {
                        if (xml.getName().equals("entry")) {
                            if (key != null && value != null) {
                                // For a duplicate key, the later entry overwrites the earlier one.
                                defaults.put(key, value);
                            } else {
                                // An entry missing its key or its value is skipped instead of
                                // stored half-filled.
                                Log.w("FirebaseRemoteConfig",
                                        "An entry in the defaults XML has an invalid key and/or value tag.");
                            }
                            // Reset per entry so that a key or value from one entry never pairs
                            // with the next entry.
                            key = null;
                            value = null;
                        }
                        // Cleared on every end tag, so whitespace text between elements is never
                        // read as a key or value.
                        tag = null;
                    } else if (eventType == XmlPullParser.TEXT && tag != null) {
                        switch (tag) {
                            case "key":
                                key = xml.getText();
                                break;
                            case "value":
                                value = xml.getText();
                                break;
                            default:
                                Log.w("FirebaseRemoteConfig",
                                        "Encountered an unexpected tag while parsing the defaults XML.");
                                break;
                        }
                    }
                }
            }
        } catch (XmlPullParserException | IOException e) {
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
        }

        setDefaults: {
            ConfigContainer defaultsContainer;
            try {
                ContainerBuilder builder = ConfigContainer.newBuilder();
                builder.configsJson = new JSONObject(defaults);
                defaultsContainer = builder.build();
            } catch (JSONException e) {
                Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
                LayerFactory.forResult(null);
                // Leaves the block without touching the defaults cache; the fetch below still
                // runs.
                break setDefaults;
            }
            config.defaultsCache.put(defaultsContainer).onSuccess(directExecutor, new ResultHandler(16));
        }

        // Fetch and activate the remote values
        ConfigComponent component = this.config;
        ConfigFetcher fetcher = component.fetcher;
        SettingsStore settingsStore = fetcher.settingsStore;
        long defaultInterval = ConfigFetcher.defaultMinimumFetchInterval;
        // The stored interval wins, and ConfigFetcher.defaultMinimumFetchInterval applies only
        // when none is saved.
        long minimumFetchInterval = settingsStore.preferences.getLong("minimum_fetch_interval_in_seconds", defaultInterval);
        // Copy first, so the fetch-type header never gets into fetcher.customHeaders.
        HashMap<String, String> headers = new HashMap<>(fetcher.customHeaders);
        headers.put("X-Firebase-RC-Fetch-Type", "BASE/1");
        FetchTask cachedTask = fetcher.fetchedCache.get();
        FetchRequest fetchRequest = new FetchRequest(fetcher, minimumFetchInterval, headers);
        FetchTask fetchTask = cachedTask.continueWith(fetcher.executor, fetchRequest)
                .onSuccess(directExecutor, new ResultHandler(17));
        FetchCallback activation = new FetchCallback(component);
        // Activation runs only after a successful fetch.
        fetchTask.onSuccess(component.executor, activation).addCompletionListener(new CompletionHandler(14, this));
        // Built last, after the defaults write and the fetch have been started.
        values = FlowConversions.toStateFlow(this.config.flow());
    }

    @Override
    public String getString(RemoteConfigKey key, String defaultValue) {
        Map<?, ?> values1 = (Map<?, ?>) this.values.getValue();
        ConfigValue configValue = (ConfigValue) values1.get(key.value);
        String value = null;
        if (configValue != null) {
            int source = configValue.source;
            // Source 0 yields an empty string, not defaultValue. The caller's default is used only
            // when the key is absent from the map.
            if (source == 0) {
                value = "";
            } else {
                value = configValue.text;
            }

        } else {
            value = defaultValue;
        }
        return value;
    }

    public final ConsentStateFlow values;
}

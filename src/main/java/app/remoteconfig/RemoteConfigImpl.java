/*
 * Wraps a FirebaseRemoteConfig instance and sets it up entirely in the constructor. The
 * constructor submits a one-hour minimum fetch interval and parses in-app defaults from an XML
 * resource into the defaults cache. It then starts a fetch using the stored interval, followed by
 * activation. Activation runs only after a successful fetch, and a CompletionHandler given this
 * instance runs when that chain finishes. Lookups read the values StateFlow built from the
 * config's flow, so getString sees whatever snapshot it holds at call time. The URL getters serve
 * the app.config.RemoteConfig side, all but one with fixed strings.
 */
package app.remoteconfig;

import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.FlowKt;

import com.google.android.gms.tasks.Task;

import completion.CompletionHandler;

import com.google.firebase.concurrent.FirebaseExecutors;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import com.google.firebase.remoteconfig.internal.ConfigFetchRequest;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.google.firebase.remoteconfig.internal.ForResultNull;

import com.google.firebase.remoteconfig.ConfigSettingsCall;

import com.google.firebase.remoteconfig.internal.ConfigContainer.Builder;

import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.ActivateContinuation;

import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.FirebaseRemoteConfigValueImpl;
import com.google.firebase.remoteconfig.internal.ConfigMetadataClient;

public final class RemoteConfigImpl implements RemoteConfig, app.config.RemoteConfig {

    public final FirebaseRemoteConfig config;

    public RemoteConfigImpl(FirebaseRemoteConfig config) {
        super();
        // Runs chained continuations on whichever thread completes the preceding task, with no
        // hand-off to another executor.
        Executor directExecutor = FirebaseExecutors.directExecutor();
        this.config = config;
        FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
        int[] retryIntervals = ConfigFetchHandler.retryIntervals;
        // 3600 seconds, one hour between fetches, copied into a fresh builder that the settings
        // call receives.
        settingsBuilder.minimumFetchInterval = 3600L;
        FirebaseRemoteConfigSettings.Builder settings = new FirebaseRemoteConfigSettings.Builder();
        settings.minimumFetchInterval = settingsBuilder.minimumFetchInterval;
        ConfigSettingsCall settingsLoader = new ConfigSettingsCall(config, 2, settings);
        // Submitted on config.executor and not awaited, so the constructor carries on without
        // waiting for the setting to be applied.
        Tasks.call(config.executor, settingsLoader);

        // Read the in-app defaults from the bundled XML resource
        Context context = config.context;
        // Keyed by entry key; a key repeated in the XML keeps its last value because put
        // overwrites.
        HashMap<String, String> defaults = new HashMap<>();
        try {
            Resources resources = context.getResources();
            // Without resources the map stays empty, and that empty map is still written to the
            // defaults cache below.
            if (resources == null) {
                Log.e("FirebaseRemoteConfig",
                        "Could not find the resources of the current context while trying to set defaults from an XML.");
            } else {
                XmlPullParser xml = resources.getXml(2132082697);
                int eventType = xml.getEventType();
                String tag = null;
                String key = null;
                String value = null;
                // Trace for entry, key "a", value "b": start entry sets tag; start key sets tag to
                // key; text "a" sets key; end key clears tag; value goes the same way; end entry
                // stores a to b and resets both.
                for (; eventType != XmlPullParser.END_DOCUMENT; eventType = xml.next()) {
                    if (eventType == XmlPullParser.START_TAG) {
                        tag = xml.getName();
                    } else if (eventType == XmlPullParser.END_TAG) {
                        if (xml.getName().equals("entry")) {
                            if (key != null && value != null) {
                                defaults.put(key, value);
                            } else {
                                Log.w("FirebaseRemoteConfig",
                                        "An entry in the defaults XML has an invalid key and/or value tag.");
                            }
                            key = null;
                            value = null;
                        }
                        // Cleared on every end tag, so text after a closing tag is not credited to
                        // the element just closed.
                        tag = null;
                    } else if (eventType == XmlPullParser.TEXT && tag != null) {
                        switch (tag) {
                            case "key":
                                key = xml.getText();
                                break;
                            case "value":
                                value = xml.getText();
                                break;
                            // Text under any other tag, entry itself included, is logged and
                            // dropped.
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

        // The label lets a JSON failure skip the cache write while the constructor still goes on
        // to the fetch.
        setDefaults: {
            ConfigContainer defaultsContainer;
            try {
                Builder builder = ConfigContainer.newBuilder();
                builder.configsJson = new JSONObject(defaults);
                defaultsContainer = builder.build();
            } catch (JSONException e) {
                Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
                Tasks.forResult(null);
                break setDefaults;
            }
            // Stores the defaults asynchronously; nothing below waits on this task.
            config.defaultsCache.put(defaultsContainer).onSuccessTask(directExecutor, new ForResultNull<>(16));
        }

        // Fetch and activate the remote values
        FirebaseRemoteConfig component = this.config;
        ConfigFetchHandler fetcher = component.fetcher;
        ConfigMetadataClient settingsStore = fetcher.settingsStore;
        long defaultInterval = ConfigFetchHandler.defaultMinimumFetchInterval;
        // Read now, falling back to the fetcher's default interval when no value is stored.
        long minimumFetchInterval = settingsStore.preferences.getLong("minimum_fetch_interval_in_seconds", defaultInterval);
        // A copy, so the extra header added next does not change the fetcher's own customHeaders
        // map.
        HashMap<String, String> headers = new HashMap<>(fetcher.customHeaders);
        headers.put("X-Firebase-RC-Fetch-Type", "BASE/1");
        Task<ConfigContainer> cachedTask = fetcher.fetchedCache.get();
        ConfigFetchRequest fetchRequest = new ConfigFetchRequest(fetcher, minimumFetchInterval, headers);
        // continueWithTask starts the fetch whether or not reading the fetched cache succeeded;
        // onSuccessTask then continues only on success.
        Task<Void> fetchTask = cachedTask.continueWithTask(fetcher.executor, fetchRequest)
                .onSuccessTask(directExecutor, new ForResultNull<>(17));
        ActivateContinuation activation = new ActivateContinuation(component);
        // Activation needs a successful fetch; the completion listener runs in either case, also
        // when the fetch or activation fails.
        fetchTask.onSuccessTask(component.executor, activation).addOnCompleteListener(new CompletionHandler(14, this));
        // Assigned last, after the tasks above have been started; getString reads this field.
        values = FlowKt.asStateFlow(this.config.flow());
    }

    @Override
    public String getString(RemoteConfigKey key, String defaultValue) {
        // Uses the snapshot held at call time, looked up by the key's string value rather than the
        // enum constant's name.
        Map<?, ?> values1 = (Map<?, ?>) this.values.getValue();
        FirebaseRemoteConfigValueImpl configValue = (FirebaseRemoteConfigValueImpl) values1.get(key.value);
        String value = null;
        if (configValue != null) {
            int source = configValue.source;
            // Source 0 yields an empty string rather than defaultValue, so an entry that is
            // present never falls back.
            if (source == 0) {
                value = "";
            } else {
                value = configValue.text;
            }

        } else {
            // Missing key: the caller's default is returned as is, null included.
            value = defaultValue;
        }
        return value;
    }

    // The settings screen's about rows (app.config.RemoteConfig): the addresses the program's
    // click actions open (SettingsClickAction 1 and 3, OpenHomepageLambda, OpenTermsLambda,
    // OpenAboutLambda); the Facebook page is the remote FACEBOOK_PAGE_ID.
    @Override
    public String getFeedbackUrl() {
        // Fixed value, independent of any fetched config, like the other getters apart from
        // getCommunityUrl.
        return "mailto:feedback@vendor.example";
    }

    @Override
    public String getCommunityUrl() {
        // With no page id entry, the empty default leaves only the fixed prefix; a source-0 entry
        // does the same.
        return "https://www.facebook.com/" + getString(RemoteConfigKey.FACEBOOK_PAGE_ID, "");
    }

    @Override
    public String getTutorialsUrl() {
        return "http://www.vendor.example";
    }

    @Override
    public String getPrivacyPolicyUrl() {
        return "http://vendor.example/apps/wallpaper/tnd.html";
    }

    @Override
    public String getAboutUsUrl() {
        return "http://vendor.example/apps/wallpaper/about.html";
    }

    public final StateFlow<Map<String, FirebaseRemoteConfigValueImpl>> values;
}

/*
 * Settings screen: the activity styles its toolbar and hosts SettingsFragment, handing it the
 * launching intent's extras. The fragment inflates R.xml.settings and wires preferences to code
 * that writes LwpPreferences or AppPreferences, logs analytics events, opens pages through a
 * LinkOpener or toggles ads, and it shows a summary of the automatic wallpaper change interval.
 * Cache size is measured and cleared off the main thread by CacheSizeTask, which holds the
 * fragment only weakly and writes the measured size into cachePreference while the fragment is
 * still attached. Deletion is handed to FileUtils.DeleteFilesTask, whose listener callback here is
 * onCacheClear.
 */
package com.in.w3d.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.preference.CheckBoxPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceCategory;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.PreferenceManager;
import android.support.v7.preference.PreferenceScreen;
import android.support.v7.preference.SeekBarPreference;
import android.support.v7.preference.SwitchPreferenceCompat;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.widget.ImageView;
import android.widget.TextView;

import com.in.w3d.AppLWP;
import com.in.w3d.ads.AdManager;
import com.in.w3d.analytics.Analytics;
import com.in.w3d.analytics.EventParams;
import com.in.w3d.mainui.R;
import com.in.w3d.models.LWPModel;
import com.in.w3d.models.LayerInfo;
import com.in.w3d.ui.customviews.TimerPreference;
import com.in.w3d.utils.AdSettings;
import com.in.w3d.utils.AdUtils;
import com.in.w3d.utils.AdsConfig;
import com.in.w3d.utils.AppPreferences;
import com.in.w3d.utils.FileUtils;
import com.in.w3d.utils.LinkOpener;
import com.in.w3d.utils.LwpPreferences;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

public class SettingsActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ImageView backBtn = findViewById(R.id.toolbar_back_button);
        backBtn.setOnClickListener(new SettingsBackClickListener(this));
        // mutate() gives this view its own drawable state, so the tint does not spread to other
        // users of the same drawable resource.
        DrawableCompat.setTint(backBtn.getDrawable().mutate(), ContextCompat.getColor(this, R.color.colorPrimaryDark));
        TextView titleView = findViewById(R.id.tv_title);
        titleView.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        titleView.setText(getString(R.string.settings));
        SettingsFragment fragment = new SettingsFragment();
        // The extras become fragment arguments; the fragment reads the boolean
        // 'setting_key_launch_app' from them.
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
    }

    public static final class SettingsFragment extends PreferenceFragmentCompat implements FileUtils.DeleteFilesTask.Listener {

        /**
         * Set in a(String) before the first CacheSizeTask starts, and written by that task's
         * onPostExecute and by the clear-cache dialog callback.
         */
        Preference cachePreference;
        /**
         * Created in a(String) and released in onDestroy, so onDestroy relies on a(String) having
         * run.
         */
        private LinkOpener linkOpener;

        @Override
        public final void onDestroy() {
            super.onDestroy();
            linkOpener.release();
        }

        /**
         * Takes an optional key: null keeps the whole inflated screen as root, otherwise the
         * nested PreferenceScreen with that key becomes root, and any other preference type throws
         * IllegalArgumentException.
         */
        @Override
        public final void a(String s) {
            // Inflate the settings XML and set it as the root screen of the preference manager
            if (a == null) {
                throw new RuntimeException("This should be called after super.onCreate.");
            }
            PreferenceScreen inflatedScreen = a.a(d, R.xml.settings);
            Preference root = inflatedScreen;
            if (s != null) {
                root = inflatedScreen.c(s);
                if (!(root instanceof PreferenceScreen)) {
                    throw new IllegalArgumentException("Preference object with key " + s + " is not a PreferenceScreen");
                }
            }
            PreferenceScreen rootScreen = (PreferenceScreen) root;
            PreferenceManager preferenceManager = a;
            boolean changed;
            // The old root gets j() and is swapped out only when the new screen is a different
            // object; passing the current root again leaves changed false.
            if (rootScreen != preferenceManager.c) {
                if (preferenceManager.c != null) {
                    preferenceManager.c.j();
                }
                preferenceManager.c = rootScreen;
                changed = true;
            } else {
                changed = false;
            }
            if (changed && rootScreen != null) {
                b = true;
                // Message 1 is queued only when flag c is set and none is already pending, so
                // repeated calls do not stack messages.
                if (c && !e.hasMessages(1)) {
                    e.obtainMessage(1).sendToTarget();
                }
            }

            linkOpener = new LinkOpener(getActivity());
            Preference launchMainActivityPreference = findPreference("setting_key_launch_app");
            // Either a true 'setting_key_launch_app' argument or a non-empty stored preview
            // wallpaper key triggers the block below; a missing argument bundle counts as false.
            if ((getArguments() != null && getArguments().getBoolean("setting_key_launch_app")) || !TextUtils.isEmpty(LwpPreferences.getString("lwp_selected_preview_wallpaper", null))) {
                // Acts only while w is true, so a second pass finds w false and the z callback is
                // not called again.
                if (launchMainActivityPreference.w) {
                    launchMainActivityPreference.w = false;
                    if (launchMainActivityPreference.z != null) {
                        launchMainActivityPreference.z.b(launchMainActivityPreference);
                    }
                }
            }
            launchMainActivityPreference.n = LaunchAppClickListener.INSTANCE;

            Preference versionPreference = findPreference("sKey_version");
            versionPreference.a("Instant.App.4.0.0");
            CheckBoxPreference panningPref = (CheckBoxPreference) findPreference("lwp_sKey_home_panning");
            // Each checkbox handler parses newValue through toString, so any text other than
            // 'true' in any letter case stores false; exceptions are swallowed and the handler
            // still returns true.
            panningPref.m = newValue -> {
                try {
                    boolean on = Boolean.valueOf(newValue.toString());
                    LwpPreferences.putBoolean("lwp_sKey_home_panning", on);
                    EventParams firebaseEvent = new EventParams();
                    firebaseEvent.put("VALUE", String.valueOf(on));
                    firebaseEvent.put("FROM", "settings");
                    Analytics.logEvent("disabled_home_screen_panning", firebaseEvent.params);
                } catch (Exception ignored) {
                }
                return true;
            };
            CheckBoxPreference notifPref = (CheckBoxPreference) findPreference("sKey_notifications");
            notifPref.m = newValue -> {
                try {
                    boolean on = Boolean.valueOf(newValue.toString());
                    AppPreferences.putBoolean("sKey_notifications", on);
                    EventParams firebaseEvent = new EventParams();
                    firebaseEvent.put("VALUE", String.valueOf(on));
                    firebaseEvent.put("FROM", "settings");
                    Analytics.logEvent("should_receive_notification", firebaseEvent.params);
                } catch (Exception ignored) {
                }
                return true;
            };

            SeekBarPreference horizontalSens = (SeekBarPreference) findPreference("horizontal_sens");
            horizontalSens.m = newValue -> {
                // The seek-bar value is stored as an int parsed from its text, e.g. '35' is saved
                // as 35 under 'settings_horizontal_sens'.
                LwpPreferences.putInt("settings_horizontal_sens", Integer.parseInt(newValue.toString()));
                return true;
            };
            SeekBarPreference verticalSens = (SeekBarPreference) findPreference("vertical_sens");
            verticalSens.m = newValue -> {
                LwpPreferences.putInt("settings_vertical_sens", Integer.parseInt(newValue.toString()));
                return true;
            };
            findPreference("sKey_sendFeedBack").n = new FeedbackClickListener(this);
            findPreference("sKey_share").n = new ShareAppClickListener(this);
            findPreference("sKey_faq").n = new FaqClickListener(this);
            findPreference("sKey_tnc").n = new TermsClickListener(this);
            findPreference("sKey_about").n = new AboutClickListener(this);
            final TimerPreference autoChangeIntervalPref = (TimerPreference) findPreference("sKey_auto_change_interval");
            // The interval listener and the auto-change checkbox listener both receive the same
            // TimerPreference, whose summary is filled once here from stored settings.
            autoChangeIntervalPref.intervalListener = new AutoChangeIntervalListener(this, autoChangeIntervalPref);
            updateAutoChangeSummary(autoChangeIntervalPref);
            CheckBoxPreference rotationPref = (CheckBoxPreference) findPreference("sKey_auto_change");
            rotationPref.n = new AutoChangeClickListener(this, autoChangeIntervalPref);

            findPreference("sKey_credits").n = new CreditsClickListener(this);

            CheckBoxPreference animTapsPrefs = (CheckBoxPreference) findPreference("lwp_sKey_double_tap");
            animTapsPrefs.m = newValue -> {
                try {
                    boolean on = Boolean.valueOf(newValue.toString());
                    LwpPreferences.putBoolean("lwp_sKey_double_tap", on);
                    EventParams firebaseEvent = new EventParams();
                    firebaseEvent.put("VALUE", String.valueOf(on));
                    firebaseEvent.put("FROM", "settings");
                    Analytics.logEvent("double_tap_to_change", firebaseEvent.params);
                } catch (Exception ignored) {
                }
                return true;
            };

            SwitchPreferenceCompat adspref = (SwitchPreferenceCompat) findPreference(getString(R.string.setting_key_ad_enabled));
            AdSettings.getInstance();
            // The switch starts from AdSettings.isAdEnabled(), read after AdSettings.getInstance()
            // has been called.
            adspref.a(AdSettings.isAdEnabled());
            // When the user is ad-free, the categories keyed 'category_ads' and 'gdpr_consent' are
            // each passed to a().c and the switch gets no change handler.
            if (AdsConfig.getInstance().isAdFree()) {
                PreferenceCategory category = (PreferenceCategory) findPreference("category_ads");
                a().c(category);
                category = (PreferenceCategory) findPreference("gdpr_consent");
                a().c(category);
            } else {
                adspref.m = newValue -> {
                    // Turning ads on marks the ad tutorial card as shown and notifies AdManager;
                    // turning them off clears that mark, stamps the current time into both
                    // 'ad_turn_off' and 'ad_turn_on' and clears banner, interstitial, native and
                    // rewarded ads. Both paths end in AdUtils.onAdSettingChanged and return true.
                    if (Boolean.valueOf(newValue.toString())) {
                        AppPreferences.putBoolean("ad_tutorial_card_showed", true);
                        AdManager.onAdsEnabled();
                        Analytics.logAdsSetting("Setting", true);
                    } else {
                        AppPreferences.putBoolean("ad_tutorial_card_showed", false);
                        AppPreferences.putLong("ad_turn_off", System.currentTimeMillis());
                        AppPreferences.putLong("ad_turn_on", System.currentTimeMillis());
                        AdManager.clearBannerAds();
                        AdManager.clearInterstitialAds();
                        AdManager.clearNativeAds();
                        AdManager.clearRewardedAds();
                        Analytics.logAdsSetting("Setting", false);
                    }
                    AdUtils.onAdSettingChanged();
                    return true;
                };
            }
            //cache size
            cachePreference = findPreference("sKey_cache");
            // Started after cachePreference is assigned because the task's onPostExecute writes
            // its summary; false selects measuring only.
            new CacheSizeTask(this, false).execute();
            cachePreference.n = new ClearCacheClickListener(this);
        }

        /**
         * Opens the credits page and returns false; unlike openFaq, openTerms and openAbout it
         * logs no analytics event.
         */
        final boolean openCredits() {
            linkOpener.open("http://company.example/apps/3dlwp/credits.html");
            return false;
        }

        /**
         * Static because it uses no fragment state: MainActivity is started from the application
         * context, which requires FLAG_ACTIVITY_NEW_TASK, and CLEAR_TOP removes activities above
         * an existing MainActivity in that task.
         */
        static final boolean launchMainActivity() {
            Intent mainIntent = new Intent(AppLWP.getInstance(), MainActivity.class);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            AppLWP.getInstance().startActivity(mainIntent);
            return false;
        }

        /**
         * Logs 'faq_open' with FROM=settings before opening the help page, then returns false like
         * the other page openers.
         */
        final boolean openFaq() {
            EventParams firebaseEvent = new EventParams();
            firebaseEvent.put("FROM", "settings");
            Analytics.logEvent("faq_open", firebaseEvent.params);
            linkOpener.open("http://help.company.example");
            return false;
        }

        /**
         * Same pattern as openFaq, with the event name 'term_and_condition'.
         */
        final boolean openTerms() {
            EventParams firebaseEvent = new EventParams();
            firebaseEvent.put("FROM", "settings");
            Analytics.logEvent("term_and_condition", firebaseEvent.params);
            linkOpener.open("http://company.example/apps/3dlwp/tnd.html");
            return false;
        }

        final boolean openAbout() {
            EventParams firebaseEvent = new EventParams();
            firebaseEvent.put("FROM", "settings");
            Analytics.logEvent("about", firebaseEvent.params);
            linkOpener.open("http://company.example/apps/3dlwp/about.html");
            return false;
        }

        /**
         * When 'sKey_auto_change' is on, the stored interval is copied into pref.intervalMillis
         * and shown as hours and minutes; otherwise the not-enabled text is shown and
         * intervalMillis is left unchanged.
         */
        final void updateAutoChangeSummary(TimerPreference pref) {
            if (AppPreferences.getBoolean("sKey_auto_change", false)) {
                long millis = AppPreferences.AutoChangePrefs.getInterval();
                pref.intervalMillis = millis;
                int hoursVal = (int) TimeUnit.MILLISECONDS.toHours(millis);
                // Minutes are what remains after whole hours, and seconds are dropped; e.g.
                // 5,400,000 ms gives hoursVal 1 and minutesVal 30.
                int minutesVal = (int) TimeUnit.MILLISECONDS.toMinutes(millis - TimeUnit.HOURS.toMillis(hoursVal));
                String minutes;
                // Only values above 1 take the plural text, so 0 and 1 both use minute_with_value;
                // e.g. 7,200,000 ms gives 2 hours and 0 minutes.
                if (minutesVal > 1) {
                    minutes = getString(R.string.minutes_with_value, minutesVal);
                } else {
                    minutes = getString(R.string.minute_with_value, minutesVal);
                }
                // The hour text is added only when at least one whole hour exists; for 1 h 30 min,
                // hour_and wraps the 30-minute text.
                if (hoursVal > 0) {
                    if (hoursVal > 1) {
                        minutes = getString(R.string.hours_and, hoursVal, minutes);
                    } else {
                        minutes = getString(R.string.hour_and, hoursVal, minutes);
                    }
                }
                pref.a(getString(R.string.wallpaper_will_change_after, minutes));
            } else {
                pref.a(getString(R.string.auto_change_wallpaper_not_enabled));
            }
        }

        @Override
        public final void onDisplayPreferenceDialog(Preference preference) {
            // TimerPreference gets its own dialog: the preference key goes into the arguments and
            // this fragment becomes the target fragment, while other preference types go to the
            // library default. The tag string is the one the support preference library uses for
            // its own preference dialogs.
            if (preference instanceof TimerPreference) {
                DialogFragment f = new TimerPreference.TimerPreferenceDialog();
                final Bundle b = new Bundle(1);
                b.putString("key", preference.r);
                f.setArguments(b);
                f.setTargetFragment(this, 0);
                f.show(getFragmentManager(), "android.support.v7.preference.PreferenceFragment.DIALOG");
            } else {
                super.onDisplayPreferenceDialog(preference);
            }
        }

        @Override
        public final void onCacheClear() {
            LocalBroadcastManager.getInstance(AppLWP.getInstance()).sendBroadcast(new Intent("clear_cache"));
        }

        /**
         * Works in two modes chosen by deleteFiles: measuring sums the sizes of the cleanable
         * files and shows the total, while deleting passes the same file list to DeleteFilesTask.
         * The fragment is held weakly so a pending task does not keep a destroyed fragment alive.
         */
        static final class CacheSizeTask extends AsyncTask<Void, Void, Long> {
            private final WeakReference<SettingsFragment> fragmentRef;
            private boolean deleteFiles;

            CacheSizeTask(SettingsFragment settingsFragment, boolean deleteFiles) {
                fragmentRef = new WeakReference<>(settingsFragment);
                this.deleteFiles = deleteFiles;
            }

            @Override
            protected Long doInBackground(Void... param) {
                // The list starts with the app cache directory, and entries from the wallpaper
                // directory are added below.
                long size = 0;
                ArrayList<File> fullList = new ArrayList<>();
                File mCacheDir = AppLWP.getInstance().getCacheDir();
                fullList.add(mCacheDir);
                File baseDir = FileUtils.getWallpaperDir();
                File[] list = baseDir.listFiles();
                if (list != null) {
                    HashSet<String> effectList = new HashSet<>();
                    HashSet<String> currentList = new HashSet<>();
                    for (File dir : list) {
                        // In 'effect_' folders every entry except the one named 'effect' is
                        // cleanable; a folder that contains 'effect' has its own name recorded in
                        // effectList.
                        if (dir.getName().startsWith("effect_"))//effect folders
                        {
                            File[] files = dir.listFiles();
                            if (files != null) {
                                for (File f : files) {
                                    if (!f.getName().equals("effect")) {
                                        fullList.add(f);
                                    } else {
                                        effectList.add(new File(f.getParent()).getName());
                                    }
                                }
                            }
                        } else {
                            // Other folders are cleanable as a whole when no saved model matches
                            // their name; otherwise the names of that model's type 1 layers go
                            // into currentList as in use.
                            LWPModel model = AppPreferences.getSavedModel(dir.getName());
                            if (model == null) {
                                fullList.add(dir);
                            } else if (model.layer_info != null) {
                                for (LayerInfo layer : model.layer_info) {
                                    if (layer.getType() == 1) {
                                        currentList.add(layer.getName());
                                    }
                                }

                            }
                        }
                    }
                    // An effect folder's 'effect' entry is added only when no type 1 layer has
                    // that folder's name. E.g. 'effect_rain' holding 'effect' and 'a.png': a.png
                    // is listed in any case, while the 'effect' entry under
                    // FileUtils.getFolder('effect_rain') is listed only if no layer is named
                    // 'effect_rain'.
                    for (String name : effectList) {
                        if (!currentList.contains(name)) {
                            File dir = new File(FileUtils.getFolder(name), "effect");
                            fullList.add(dir);
                        }
                    }
                }

                // Delete mode passes the fragment if it is still reachable, or null otherwise, to
                // the deletion task and returns 0; measure mode sums FileUtils.getSize over the
                // list.
                if (deleteFiles) {
                    new FileUtils.DeleteFilesTask(fragmentRef.get()).execute(fullList.toArray(new File[fullList.size()]));
                } else {
                    for (File f : fullList) {
                        size += FileUtils.getSize(f);
                    }
                }
                return size;
            }

            @Override
            protected final void onPostExecute(Long result) {
                super.onPostExecute(result);
                // Only measure mode touches the UI, and only while the fragment is added and its
                // activity is not finishing, since the task can outlive the screen.
                if (!deleteFiles && fragmentRef.get() != null) {
                    SettingsFragment fragment = fragmentRef.get();
                    long size = result;
                    if (fragment.isAdded() && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                        fragment.cachePreference.a(fragment.getString(R.string.cache_size, Formatter.formatFileSize(AppLWP.getInstance(), size)));
                    }
                }

            }
        }
    }
}

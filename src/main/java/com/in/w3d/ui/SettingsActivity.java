/*
 * Shows the settings screen: the activity tints its back button and title, then installs
 * SettingsFragment into R.id.content. The fragment inflates the preferences from R.xml.settings
 * and clears the IS_PREVIEW flag each time. It wires each entry to one of four actions: saving a
 * value to AppPrefs, logging an analytics event, opening a share chooser, or opening a page
 * through a CustomTabsHelper that is released in onDestroy. The auto-change interval list maps the
 * stored hour count to its label and reschedules AutoChanger when a positive value is chosen.
 */
package com.in.w3d.ui;

import android.os.Bundle;
import androidx.core.app.ShareCompat;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import android.util.SparseIntArray;
import android.widget.ImageView;
import android.widget.TextView;

import com.in.w3d.R;
import app.analytics.AnalyticsEvents;
import com.in.w3d.analytics.EventParams;
import com.in.w3d.auto.changer.AutoChanger;
import app.util.CustomTabsHelper;
import java.util.concurrent.TimeUnit;
import app.util.AppPrefs;
import com.onesignal.OneSignal;

public class SettingsActivity extends AppCompatActivity {
    TextView titleView;
    ImageView backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting);
        backButton = (ImageView) findViewById(R.id.toolbar_back_button);
        backButton.setOnClickListener(v -> onBackPressed());
        // mutate() gives this view its own drawable state, so the tint does not spread to other
        // uses of the same drawable.
        androidx.core.graphics.drawable.DrawableCompat.setTint(backButton.getDrawable().mutate(),
                androidx.core.content.ContextCompat.getColor(this, R.color.colorPrimaryDark));

        titleView = (TextView) findViewById(R.id.tvTitle);
        titleView.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.colorPrimaryDark));
        titleView.setText(getString(R.string.settings));
        getSupportFragmentManager().beginTransaction().replace(R.id.content, new SettingsFragment()).commit();
    }


    public static final class SettingsFragment extends androidx.preference.PreferenceFragmentCompat {

        /**
         * Created in onCreatePreferences and unbound in onDestroy; the link listeners use it in
         * between.
         */
        private CustomTabsHelper browser;

        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        @Override
        public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.settings, rootKey);

            browser = new CustomTabsHelper(getActivity());
            // Reset every time the settings screen is built.
            AppPrefs.putBoolean("IS_PREVIEW", false);
            findPreference("sKey_version").setSummary("3.0");
            CheckBoxPreference optimize = (CheckBoxPreference) findPreference("lwp_sKey_home_panning");
            // Both checkbox handlers write the new value to AppPrefs themselves and return true,
            // so the preference also keeps the change.
            optimize.setOnPreferenceChangeListener(SettingsFragment::onHomePanningChanged);
            CheckBoxPreference notification = (CheckBoxPreference) findPreference("sKey_notifications");
            notification.setOnPreferenceChangeListener(SettingsFragment::onNotificationsChanged);
            findPreference("sKey_sendFeedBack").setOnPreferenceClickListener(preference -> {
                EventParams params = new EventParams();
                params.put("FROM", "settings");
                AnalyticsEvents.logEvent("send_feedback", params.values);
                new ShareCompat.IntentBuilder(
                        requireActivity())
                        .setType("message/rfc822")
                        .addEmailTo("feedback@app.example")
                        .setSubject("Feedback about " + getString(R.string.app_name))
                        .setText((CharSequence) "Hi!")
                        .setChooserTitle((CharSequence) "Send Feedback Email Using")
                        .startChooser();
                // Returning false lets the preference's default click handling run after the
                // chooser is started.
                return false;
            });
            findPreference("sKey_share").setOnPreferenceClickListener(preference -> {
                EventParams params = new EventParams();
                params.put("FROM", "settings");
                AnalyticsEvents.logEvent("share_app", params.values);
                new ShareCompat.IntentBuilder(
                        requireActivity())
                        .setType("text/plain")
                        .setText((CharSequence) ("https://play.google.com/store/apps/details?id=" + requireContext().getPackageName()))
                        .setChooserTitle((CharSequence) "Share with friends").startChooser();
                return false;
            });
            findPreference("sKey_faq").setOnPreferenceClickListener(preference -> {
                EventParams params = new EventParams();
                params.put("FROM", "settings");
                AnalyticsEvents.logEvent("faq_open", params.values);
                browser.openUrl("http://help.app.example");
                return false;
            });

            findPreference("sKey_tnc").setOnPreferenceClickListener(preference -> {
                EventParams params = new EventParams();
                params.put("FROM", "settings");
                AnalyticsEvents.logEvent("term_and_condition", params.values);
                browser.openUrl("http://app.example/apps/3dlwp/tnd.html");
                return false;
            });
            findPreference("sKey_about").setOnPreferenceClickListener(preference -> {
                EventParams params = new EventParams();
                params.put("FROM", "settings");
                AnalyticsEvents.logEvent("about", params.values);
                browser.openUrl("http://app.example/apps/3dlwp/about.html");
                return false;
            });

            ListPreference interval = (ListPreference) findPreference("sKey_auto_change_interval");
            String[] entries = requireContext().getResources().getStringArray(R.array.auto_change_hours);
            SparseIntArray values = new SparseIntArray();
            int i = 0;
            // Maps each interval value to the index of its label
            for (String s : requireContext().getResources().getStringArray(R.array.auto_change_hours_value)) {
                // Each value string must parse as an integer; for example, value "6" at array
                // position 1 maps 6 to 1, so label entries[1] goes with 6 hours.
                values.put(Integer.valueOf(s), i);
                i++;
            }
            // Stored milliseconds become whole hours, e.g. 21,600,000 ms gives 6;
            // SparseIntArray.get returns 0 for an absent key, so an unmatched hour count shows the
            // first label.
            interval.setSummary((CharSequence) entries[values.get((int) TimeUnit.MILLISECONDS.toHours(AppPrefs.getLong("sKey_auto_change_interval", -1)))]);
            interval.setOnPreferenceChangeListener((preference, newValue) -> {
                int value = Integer.valueOf(newValue.toString());
                // Values of zero or below skip logging and rescheduling, but the listener still
                // returns true, so the value is stored.
                if (value > 0) {
                    String selected = entries[values.get(value)];
                    EventParams params = new EventParams();
                    params.put("VALUE", selected);

                    AnalyticsEvents.logEvent("auto_changer", params.values);
                    interval.setSummary((CharSequence) selected);
                    // The existing schedule is cancelled before a new one is made with the chosen
                    // hour count.
                    AutoChanger.cancel();
                    AutoChanger.schedule(value);
                }
                return true;
            });
        }

        /**
         * Any exception is caught and ignored, and the handler always returns true, so the
         * checkbox change is accepted even if saving or logging fails.
         */
        static boolean onHomePanningChanged(androidx.preference.Preference preference, Object newValue) {
            try {
                boolean enabled = Boolean.valueOf(newValue.toString());
                AppPrefs.putBoolean("lwp_sKey_home_panning", enabled);
                EventParams params = new EventParams();
                params.put("VALUE", String.valueOf(enabled));
                params.put("FROM", "settings");
                AnalyticsEvents.logEvent("disabled_home_screen_panning", params.values);
            } catch (Exception ignored) {
            }
            return true;
        }

        static boolean onNotificationsChanged(androidx.preference.Preference preference, Object newValue) {
            try {
                boolean enabled = Boolean.valueOf(newValue.toString());
                AppPrefs.putBoolean("sKey_notifications", enabled);
                // Opts the push subscription in or out to match the new checkbox value, after the
                // value is saved.
                if (enabled) OneSignal.getUser().getPushSubscription().optIn(); else OneSignal.getUser().getPushSubscription().optOut();
                EventParams params = new EventParams();
                params.put("VALUE", String.valueOf(enabled));
                params.put("FROM", "settings");
                AnalyticsEvents.logEvent("should_receive_notification", params.values);
            } catch (Exception ignored) {
            }
            return true;
        }

        @Override
        public final void onDestroy() {
            super.onDestroy();
            // Releases the helper created in onCreatePreferences.
            browser.unbind();
        }
    }
}

package com.in.w3d.ui;

import android.os.Bundle;
import android.support.v4.app.au;
import android.support.v7.app.e;
import android.support.v7.preference.CheckBoxPreference;
import android.support.v7.preference.ListPreference;
import android.util.SparseIntArray;
import android.widget.ImageView;
import android.widget.TextView;

import com.in.w3d.R;
import com.in.w3d.analytics.AnalyticsTracker;
import com.in.w3d.analytics.EventParams;
import com.in.w3d.auto.changer.AutoChanger;
import com.in.w3d.utils.BrowserLauncher;
import com.in.w3d.utils.Prefs;
import com.in.w3d.utils.SharedPrefs;
import com.onesignal.OneSignal;

public class SettingsActivity extends e {
    TextView titleView;
    ImageView backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting);
        backButton = (ImageView) findViewById(R.id.toolbar_back_button);
        backButton.setOnClickListener(v -> onBackPressed());
        // mutate() gives this icon its own drawable state, so the tint does not spread to other
        // users of the same drawable.
        android.support.v4.c.a.a_2.a(backButton.getDrawable().mutate(),
                android.support.v4.b.b_2.c(this, R.color.colorPrimaryDark));

        titleView = (TextView) findViewById(R.id.tvTitle);
        titleView.setTextColor(android.support.v4.b.b_2.c(this, R.color.colorPrimaryDark));
        titleView.setText(getString(R.string.settings));
        c().a().b(R.id.content, new SettingsFragment()).a();
    }


    /**
     * Preference screen wiring links, the auto-change interval, home panning and notification
     * toggles.
     */
    public static final class SettingsFragment extends android.support.v7.preference.e {

        private BrowserLauncher browser;

        @Override
        public final void a(Bundle savedInstanceState) {
            super.a(savedInstanceState);
        }

        @Override
        public final void a(String rootKey) {
            b(rootKey);

            browser = new BrowserLauncher(k());
            // Cleared every time the preference screen is built.
            SharedPrefs.putBoolean("IS_PREVIEW", false);
            a((CharSequence) "sKey_version").a("3.0");
            CheckBoxPreference optimize = (CheckBoxPreference) a((CharSequence) "lwp_sKey_home_panning");
            optimize.a(SettingsFragment::onHomePanningChanged);
            CheckBoxPreference notification = (CheckBoxPreference) a((CharSequence) "sKey_notifications");
            notification.a(SettingsFragment::onNotificationsChanged);
            a((CharSequence) "sKey_sendFeedBack").a(() -> {
                EventParams params = new EventParams();
                params.put("FROM", "settings");
                AnalyticsTracker.logEvent("send_feedback", params.values);
                au.a_2
                        .a(k())
                        .a("message/rfc822")
                        .b("feedback@app.example")
                        .c("Feedback about " + a(R.string.app_name))
                        .b((CharSequence) "Hi!")
                        .a((CharSequence) "Send Feedback Email Using")
                        .a();
                return false;
            });
            a((CharSequence) "sKey_share").a(() -> {
                EventParams params = new EventParams();
                params.put("FROM", "settings");
                AnalyticsTracker.logEvent("share_app", params.values);
                au.a_2
                        .a(k())
                        .a("text/plain")
                        .b((CharSequence) ("https://play.google.com/store/apps/details?id=" + j().getPackageName()))
                        .a((CharSequence) "Share with friends").a();
                return false;
            });
            a((CharSequence) "sKey_faq").a(() -> {
                EventParams params = new EventParams();
                params.put("FROM", "settings");
                AnalyticsTracker.logEvent("faq_open", params.values);
                browser.open("http://help.app.example");
                return false;
            });

            a((CharSequence) "sKey_tnc").a(() -> {
                EventParams params = new EventParams();
                params.put("FROM", "settings");
                AnalyticsTracker.logEvent("term_and_condition", params.values);
                browser.open("http://app.example/apps/3dlwp/tnd.html");
                return false;
            });
            a((CharSequence) "sKey_about").a(() -> {
                EventParams params = new EventParams();
                params.put("FROM", "settings");
                AnalyticsTracker.logEvent("about", params.values);
                browser.open("http://app.example/apps/3dlwp/about.html");
                return false;
            });

            ListPreference interval = (ListPreference) a((CharSequence) "sKey_auto_change_interval");
            String[] entries = k().getResources().getStringArray(R.array.auto_change_hours);
            // The value and label arrays must be in the same order and of equal length. The third
            // value maps to index 2, which picks the third label.
            SparseIntArray values = new SparseIntArray();
            int i = 0;
            // Maps each interval value to the index of its label
            for (String s : k().getResources().getStringArray(R.array.auto_change_hours_value)) {
                values.put(Integer.valueOf(s), i);
                i++;
            }
            // SparseIntArray.get returns 0 for a missing key, so a stored interval absent from the
            // value array shows the first label.
            interval.a((CharSequence) entries[values.get(Prefs.AutoChangeInterval.get())]);
            interval.a(newValue -> {
                // A non-numeric value throws NumberFormatException here.
                int value = Integer.valueOf(newValue.toString());
                // Only a positive interval replaces the schedule. Zero or less is still accepted,
                // since the listener returns true, but leaves the auto changer as it was.
                if (value > 0) {
                    String selected = entries[values.get(value)];
                    EventParams params = new EventParams();
                    params.put("VALUE", selected);

                    AnalyticsTracker.logEvent("auto_changer", params.values);
                    interval.a((CharSequence) selected);
                    AutoChanger.cancel();
                    AutoChanger.schedule(value);
                }
                return true;
            });
        }

        /**
         * Reads the value through toString, so a Boolean or a String both work. Anything but
         * "true" (any case) means false. Failures are swallowed and the change is always accepted.
         */
        static boolean onHomePanningChanged(Object newValue) {
            try {
                boolean enabled = Boolean.valueOf(newValue.toString());
                SharedPrefs.putBoolean("lwp_sKey_home_panning", enabled);
                EventParams params = new EventParams();
                params.put("VALUE", String.valueOf(enabled));
                params.put("FROM", "settings");
                AnalyticsTracker.logEvent("disabled_home_screen_panning", params.values);
            } catch (Exception ignored) {
            }
            return true;
        }

        /**
         * Stored through Prefs, unlike home panning. The push subscription follows the same value.
         */
        static boolean onNotificationsChanged(Object newValue) {
            try {
                boolean enabled = Boolean.valueOf(newValue.toString());
                Prefs.setBoolean("sKey_notifications", enabled);
                OneSignal.setSubscription(enabled);
                EventParams params = new EventParams();
                params.put("VALUE", String.valueOf(enabled));
                params.put("FROM", "settings");
                AnalyticsTracker.logEvent("should_receive_notification", params.values);
            } catch (Exception ignored) {
            }
            return true;
        }

        @Override
        public final void y() {
            super.y();
            // Releases the launcher created when the preferences were built.
            browser.release();
        }
    }
}

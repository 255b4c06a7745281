/*
 * Builds the settings screen: the activity tints and titles its header, then places a
 * SettingsFragment in R.id.content, passing it the launching intent's extras as arguments. The
 * fragment inflates R.xml.root_preferences and gives each key a listener that mirrors the value
 * into AppPrefs or the default SharedPreferences, logs an analytics event tagged FROM=settings, or
 * opens mail, a share sheet, a store page or a web page. The auto-change controls schedule or
 * cancel one repeating AlarmManager broadcast to AutoChangeReceiver, then refresh the timer
 * summary through TimerSummaryUpdater. CacheSizeTask walks the cache and backup folders off the
 * main thread. It either writes their total size into the cache summary or passes them to
 * FileUtils.FileDeleteTask, whose finish callback, onDeleteFinished, broadcasts "clear_cache".
 */
package com.`in`.w3d.ui.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.preference.PreferenceManager

import androidx.preference.SwitchPreferenceCompat

import com.`in`.w3d.AppLWP
import com.`in`.w3d.R
import com.`in`.w3d.auto.changer.AutoChangeReceiver
import com.`in`.w3d.ui.customviews.TimerPreference

import app.mainui.OpenPlayStoreAction
import app.mainui.ShowNoPlayStoreToast
import app.ads.util.performHapticFeedback
import app.util.FileUtils
import app.util.RemoteConfig
import app.util.UserStatsFormatter

import org.koin.android.ext.android.inject

import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.TimeUnit

/**
 * Only sets up the header and hosts SettingsFragment; every setting's behaviour lives in the
 * fragment.
 */
class SettingsActivity : androidx.appcompat.app.AppCompatActivity() {
    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)

        // mutate() gives this ImageView its own drawable state, so the tint does not spread to
        // other users of the same icon resource.
        val backIcon = findViewById<android.widget.ImageView>(R.id.back_icon)!!
        backIcon.setOnClickListener(app.mainui.FinishActivityClickListener(this))
        backIcon.drawable.mutate().setTint(androidx.core.content.ContextCompat.getColor(this, R.color.titleColor))
        findViewById<android.widget.TextView>(R.id.title)!!.apply {
            setTextColor(androidx.core.content.ContextCompat.getColor(this@SettingsActivity, R.color.titleColor))
            text = getString(R.string.str_mr_settings)
        }
        app.util.AppUtils.applyTopInset(findViewById<android.widget.TextView>(R.id.iv_options)!!)

        val fragment = SettingsFragment()
        // When the intent has no extras, the arguments are null and the launch-app check in
        // onCreatePreferences falls back to AppPrefs alone.
        fragment.arguments = intent.extras
        // replace() swaps out any fragment already in R.id.content, so only one settings fragment
        // is shown at a time.
        supportFragmentManager.beginTransaction().replace(R.id.content, fragment).commit()
    }

    /**
     * Implements FileDeleteCallback so that the FileDeleteTask started by CacheSizeTask in clear
     * mode can report back through onDeleteFinished.
     */
    class SettingsFragment : androidx.preference.PreferenceFragmentCompat(), app.util.FileUtils.FileDeleteTask.FileDeleteCallback {
        /**
         * Resolved lazily by Koin on first access; it is only used when sign-out is confirmed, to
         * call logout on every entry of loginMethodMap.
         */
        private val loginRepo: app.login.LoginRepo by inject()
        /**
         * Decides whether the battery-optimization entry is clickable and opens the system battery
         * settings.
         */
        private val batteryHelper: app.util.BatteryOptimizationHelper by inject()
        /**
         * Created in onCreatePreferences and unbound in onDestroy; it is null before setup, so the
         * URL click handlers call it with ?.
         */
        private var customTabsHelper: app.util.CustomTabsHelper? = null
        /**
         * Kept as a field so that both the clear-cache dialog and CacheSizeTask.onPostExecute can
         * rewrite its summary after onCreatePreferences returns.
         */
        private var cachePreference: androidx.preference.Preference? = null

        /**
         * setPreferencesFromResource must run first, because every findPreference below searches
         * that tree. A key that is missing from the XML returns null, and ?. then skips wiring it.
         */
        override fun onCreatePreferences(savedInstanceState: android.os.Bundle?, rootKey: String?) {
            setPreferencesFromResource(R.xml.root_preferences, rootKey)
            this.customTabsHelper = app.util.CustomTabsHelper(activity)

            val launchAppPreference = findPreference<androidx.preference.Preference>("setting_key_launch_app")
            // The entry is disabled when the caller passed setting_key_launch_app=true or a
            // preview wallpaper is stored. A null or empty stored value leaves it enabled.
            if (arguments?.getBoolean("setting_key_launch_app") == true
                    || !android.text.TextUtils.isEmpty(app.util.AppPrefs.getString("lwp_selected_preview_wallpaper", null))) {
                launchAppPreference?.let { it.isEnabled = false }
            }
            launchAppPreference?.onPreferenceClickListener = androidx.preference.Preference.OnPreferenceClickListener {
                // Started from the application context, which needs FLAG_ACTIVITY_NEW_TASK.
                // CLEAR_TOP reuses a running MainActivity and drops the activities above it.
                // The app's main screen is the program's launcher (com.in.w3d.ui.activity.MainActivity stays out of the build).
                val launchApp = Intent(AppLWP.getInstance(), com.parallax.app.MainActivity::class.java)
                // Both flags go on the same intent before it starts, so they apply together in one
                // launch.
                launchApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                launchApp.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                AppLWP.getInstance().startActivity(launchApp)
                // A click listener that returns false reports the click as not handled, so the
                // preference's default click handling still runs.
                false
            }
            // The version summary is a fixed string set here, not read from package info.
            findPreference<androidx.preference.Preference>("sKey_version")?.summary = "20.0.0"
            findPreference<androidx.preference.CheckBoxPreference>("lwp4d_sKey_zoom_animation")?.apply {
                // The listener takes both the fragment and the preference, so it can reach the
                // fragment as well as the checkbox it is attached to.
                onPreferenceChangeListener = app.mainui.ZoomAnimationPreferenceListener(this@SettingsFragment, this)
            }
            findPreference<androidx.preference.SeekBarPreference>("lwp4d_sKey_parallax_effect_strength")?.apply {
                onPreferenceChangeListener = app.mainui.ParallaxPreferenceListener
            }
            findPreference<androidx.preference.CheckBoxPreference>("lwp_sKey_home_panning")?.apply {
                // Returning true, even after a swallowed exception, lets the checkbox save
                // newValue to its own storage. The same value is also copied into AppPrefs under
                // the same key.
                onPreferenceChangeListener = androidx.preference.Preference.OnPreferenceChangeListener { _, newValue ->
                    try {
                        view?.let { it.performHapticFeedback() }
                        // For a CheckBoxPreference, newValue is a Boolean; toString().toBoolean()
                        // yields true only for "true", ignoring case.
                        val value = newValue.toString().toBoolean()
                        app.util.AppPrefs.putBoolean("lwp_sKey_home_panning", value)
                        val params = HashMap<String, String>()
                        params["VALUE"] = value.toString()
                        params["FROM"] = "settings"
                        app.analytics.AnalyticsEvents.logEvent("disabled_home_screen_panning", params)
                    } catch (e: Exception) {
                    }
                    true
                }
            }
            findPreference<androidx.preference.CheckBoxPreference>("sKey_notifications")?.apply {
                // Same pattern as home panning: haptic feedback, mirror into AppPrefs, log
                // should_receive_notification with VALUE and FROM.
                onPreferenceChangeListener = androidx.preference.Preference.OnPreferenceChangeListener { _, newValue ->
                    try {
                        view?.let { it.performHapticFeedback() }
                        val value = newValue.toString().toBoolean()
                        app.util.AppPrefs.putBoolean("sKey_notifications", value)
                        val params = HashMap<String, String>()
                        params["VALUE"] = value.toString()
                        params["FROM"] = "settings"
                        app.analytics.AnalyticsEvents.logEvent("should_receive_notification", params)
                    } catch (e: Exception) {
                    }
                    true
                }
            }
            // The SeekBar's Int value is copied into AppPrefs under settings_horizontal_sens, a
            // different key from the preference's own. Returning true keeps both stores in step.
            findPreference<androidx.preference.SeekBarPreference>("horizontal_sens")?.onPreferenceChangeListener = androidx.preference.Preference.OnPreferenceChangeListener { _, newValue ->
                app.util.AppPrefs.putInt("settings_horizontal_sens", newValue.toString().toInt())
                true
            }
            // Vertical counterpart of the previous listener, stored under settings_vertical_sens.
            findPreference<androidx.preference.SeekBarPreference>("vertical_sens")?.onPreferenceChangeListener = androidx.preference.Preference.OnPreferenceChangeListener { _, newValue ->
                app.util.AppPrefs.putInt("settings_vertical_sens", newValue.toString().toInt())
                true
            }
            findPreference<androidx.preference.Preference>("sKey_sendFeedBack")?.onPreferenceClickListener = androidx.preference.Preference.OnPreferenceClickListener {
                view?.let { it.performHapticFeedback() }
                val params = HashMap<String, String>()
                params["FROM"] = "settings"
                app.analytics.AnalyticsEvents.logEvent("send_feedback", params)
                // ACTION_SENDTO with a bare mailto: URI resolves only to email apps. The
                // resolveActivity check makes the click do nothing when none is installed, instead
                // of throwing.
                val message = Intent(Intent.ACTION_SENDTO)
                message.setData(Uri.parse("mailto:"))
                message.putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@company.example"))
                message.putExtra(Intent.EXTRA_SUBJECT, "Feedback about ${getString(R.string.app_name)}")
                val packageManager = (context?.packageManager)

                if (message.resolveActivity(packageManager!!) != null) {
                    startActivity(message)
                }
                false
            }
            findPreference<androidx.preference.Preference>("sKey_share")?.onPreferenceClickListener = androidx.preference.Preference.OnPreferenceClickListener {
                view?.let { it.performHapticFeedback() }
                val params = HashMap<String, String>()
                params["FROM"] = "settings"
                app.analytics.AnalyticsEvents.logEvent("share_app", params)

                // ShareCompat builds an ACTION_SEND intent. startChooser wraps it in a chooser
                // titled "Share with friends", so the user always picks a target.
                val shareIntent = androidx.core.app.ShareCompat.IntentBuilder.from(requireActivity())
                shareIntent.intent.type = "text/plain"
                shareIntent.intent.putExtra(Intent.EXTRA_TEXT, "https://appgallery.huawei.com/#/app/APP_ID")
                shareIntent.setChooserTitle("Share with friends").startChooser()
                false
            }
            findPreference<androidx.preference.Preference>("sKey_faq")?.onPreferenceClickListener = androidx.preference.Preference.OnPreferenceClickListener {
                view?.let { it.performHapticFeedback() }
                val params = HashMap<String, String>()
                params["FROM"] = "settings"
                app.analytics.AnalyticsEvents.logEvent("faq_open", params)
                val url = "http://faq.company.example"
                // If customTabsHelper is null, the click only logs the event and opens nothing.
                customTabsHelper?.openUrl(url)
                false
            }
            findPreference<androidx.preference.Preference>("sKey_tnc")?.onPreferenceClickListener = androidx.preference.Preference.OnPreferenceClickListener {
                view?.let { it.performHapticFeedback() }
                val params = HashMap<String, String>()
                params["FROM"] = "settings"
                app.analytics.AnalyticsEvents.logEvent("term_and_condition", params)
                val url = "http://company.example/apps/wallpaper/tnc_huawei.html"
                customTabsHelper?.openUrl(url)
                false
            }
            findPreference<androidx.preference.Preference>("sKey_about")?.onPreferenceClickListener = androidx.preference.Preference.OnPreferenceClickListener {
                view?.let { it.performHapticFeedback() }
                val params = HashMap<String, String>()
                params["FROM"] = "settings"
                app.analytics.AnalyticsEvents.logEvent("about", params)
                val url = "http://company.example/apps/wallpaper/about.html"
                customTabsHelper?.openUrl(url)
                false
            }
            // Prefers the native Facebook app and falls back to the web page. The page id comes
            // from RemoteConfig in both branches, so changing FACEBOOK_PAGE_ID changes both
            // targets.
            findPreference<androidx.preference.Preference>("sKey_community")?.onPreferenceClickListener = androidx.preference.Preference.OnPreferenceClickListener {
                view?.let { it.performHapticFeedback() }
                var fbIntent: Intent? = null
                val activity: android.app.Activity? = activity
                try {
                    // Throws when the Facebook app is not installed, falling back to the web page
                    activity?.packageManager?.getPackageInfo("com.facebook.katana", 0)
                    val pageId = RemoteConfig.mRemoteConfig.getValueAsString("FACEBOOK_PAGE_ID")
                    fbIntent = Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/$pageId"))
                } catch (e: Exception) {
                    val pageId = RemoteConfig.mRemoteConfig.getValueAsString("FACEBOOK_PAGE_ID")
                    val fb = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/$pageId"))
                    try {
                        // A successful start returns at once, so the no-browser toast below runs
                        // only when no activity can open the https link.
                        startActivityForResult(fb, 108)
                        return@OnPreferenceClickListener false
                    } catch (e: ActivityNotFoundException) { }
                    app.ads.util.safeTryCatchCall(app.util.ShowToastTextAction(getString(R.string.no_browser)))
                    return@OnPreferenceClickListener false
                }
                try {
                    startActivityForResult(fbIntent, 108)
                } catch (e: ActivityNotFoundException) {
                    app.ads.util.safeTryCatchCall(app.util.ShowToastTextAction(getString(R.string.no_browser)))
                }
                false
            }
            // Choosing a time stores the interval and reschedules the auto-change alarm from now,
            // then updates this preference's summary.
            val timerPreference = findPreference<TimerPreference>("sKey_auto_change_interval")
            timerPreference?.let { preference ->
                preference.listener = TimerPreference.OnTimeSetListener { millis ->
                    view?.let { it.performHapticFeedback() }
                    app.util.AppPrefs.putLong("sKey_auto_change_interval", millis)

                    val am = AppLWP.getInstance().getSystemService(android.content.Context.ALARM_SERVICE) as android.app.AlarmManager
                    val alarmIntent = Intent(AppLWP.getInstance(), AutoChangeReceiver::class.java)
                    // Same Intent target and request code 0 as in the sKey_auto_change listener,
                    // so both resolve to the same PendingIntent. Each cancel therefore removes
                    // whatever either path scheduled.
                    val pendingIntent = android.app.PendingIntent.getBroadcast(AppLWP.getInstance(), 0, alarmIntent, android.app.PendingIntent.FLAG_UPDATE_CURRENT)

                    // Cancelling first makes sure only one repeating alarm exists for this
                    // PendingIntent after rescheduling.
                    am.cancel(pendingIntent)
                    // ELAPSED_REALTIME does not wake the device, and the first firing is one full
                    // interval away. For example, millis = 1,800,000 gives a first fire about 30
                    // minutes from now, then roughly every 30 minutes, with inexact batching by
                    // the system.
                    am.setInexactRepeating(android.app.AlarmManager.ELAPSED_REALTIME,
                            SystemClock.elapsedRealtime() + millis, millis, pendingIntent)

                    app.ads.util.safeTryCatchCall(app.mainui.TimerSummaryUpdater(this, preference))
                }
            }
            // Sets the initial summary at creation. timerPreference may be null here if the key is
            // missing, and the call goes through safeTryCatchCall.
            app.ads.util.safeTryCatchCall(app.mainui.TimerSummaryUpdater(this, timerPreference))
            // Uses a click listener rather than a change listener. Preference.performClick toggles
            // the checkbox before calling this listener, so isChecked already holds the new state.
            findPreference<androidx.preference.CheckBoxPreference>("sKey_auto_change")?.onPreferenceClickListener = androidx.preference.Preference.OnPreferenceClickListener { checkboxPreference ->
                view?.let { it.performHapticFeedback() }
                if ((checkboxPreference as androidx.preference.CheckBoxPreference).isChecked) {
                    // Turning the feature on always resets the interval to one hour (3,600,000
                    // ms), replacing any time picked earlier through the timer preference.
                    val repeatMillis = TimeUnit.HOURS.toMillis(1)
                    app.util.AppPrefs.putLong("sKey_auto_change_interval", repeatMillis)

                    val am = AppLWP.getInstance().getSystemService(android.content.Context.ALARM_SERVICE) as android.app.AlarmManager
                    val alarmIntent = Intent(AppLWP.getInstance(), AutoChangeReceiver::class.java)
                    val pendingIntent = android.app.PendingIntent.getBroadcast(AppLWP.getInstance(), 0, alarmIntent, android.app.PendingIntent.FLAG_UPDATE_CURRENT)

                    am.cancel(pendingIntent)
                    am.setInexactRepeating(android.app.AlarmManager.ELAPSED_REALTIME,
                            SystemClock.elapsedRealtime() + repeatMillis, repeatMillis, pendingIntent)
                } else {
                    // Stores -1 as the interval when the feature is off, and the alarm is
                    // cancelled without being rescheduled.
                    app.util.AppPrefs.putLong("sKey_auto_change_interval", -1)

                    val am = AppLWP.getInstance().getSystemService(android.content.Context.ALARM_SERVICE) as android.app.AlarmManager

                    val alarmIntent = Intent(AppLWP.getInstance(), AutoChangeReceiver::class.java)
                    val pendingIntent = android.app.PendingIntent.getBroadcast(AppLWP.getInstance(), 0, alarmIntent, android.app.PendingIntent.FLAG_UPDATE_CURRENT)

                    am.cancel(pendingIntent)
                }
                // Refreshes the timer summary after either branch, so it reflects the new interval
                // or the -1 state.
                app.ads.util.safeTryCatchCall(app.mainui.TimerSummaryUpdater(this, timerPreference))
                true
            }
            findPreference<androidx.preference.Preference>("sKey_credits")?.onPreferenceClickListener = androidx.preference.Preference.OnPreferenceClickListener {
                view?.let { it.performHapticFeedback() }
                val url = "http://company.example/apps/wallpaper/credits.html"
                customTabsHelper?.openUrl(url)
                false
            }
            // Same pattern as the other checkboxes: mirror into AppPrefs and log
            // double_tap_to_change with VALUE and FROM.
            findPreference<androidx.preference.CheckBoxPreference>("lwp_sKey_double_tap")?.onPreferenceChangeListener =
                androidx.preference.Preference.OnPreferenceChangeListener { _, newValue ->
                    try {
                        view?.let { it.performHapticFeedback() }
                        val enabled = newValue.toString().toBoolean()
                        app.util.AppPrefs.putBoolean("lwp_sKey_double_tap", enabled)
                        val params = HashMap<String, String>().apply {
                            put("VALUE", enabled.toString())
                            put("FROM", "settings")
                        }
                        app.analytics.AnalyticsEvents.logEvent("double_tap_to_change", params)
                    } catch (e: Exception) {
                    }
                    true
                }
            val adsPreference = findPreference<SwitchPreferenceCompat>(getString(R.string.ads))
            // The switch is enabled only when consent_sdk_user_preference is true in the default
            // SharedPreferences; a missing key counts as false. Changes are written to a separate
            // key, consent_sdk_ads_preference.
            activity?.let { ctx ->
                adsPreference?.isEnabled = PreferenceManager.getDefaultSharedPreferences(ctx.applicationContext)
                        .getBoolean("consent_sdk_user_preference", false)
                adsPreference?.setOnPreferenceChangeListener { _, newValue ->
                    view?.let { it.performHapticFeedback() }
                    PreferenceManager.getDefaultSharedPreferences(ctx.applicationContext)
                            .edit().putBoolean("consent_sdk_ads_preference", newValue.toString().toBoolean()).apply()
                    true
                }
            }
            val adFreePreference = findPreference<SwitchPreferenceCompat>(getString(R.string.ad_free))
            // The summary is set whether or not the user is signed in, before the signed-in branch
            // below may remove categories.
            adFreePreference?.summary = UserStatsFormatter.buildStatsText()
            // For signed-in users, the ads and GDPR consent categories are removed from the
            // screen, so the ad-free listener below is never attached.
            if (app.util.UserManagerImpl.isSignedIn()) {
                val adsCategory = findPreference<androidx.preference.PreferenceCategory>("category_ads")
                preferenceScreen.removePreference(adsCategory!!)
                val consentCategory = findPreference<androidx.preference.PreferenceCategory>("gdpr_consent")
                preferenceScreen.removePreference(consentCategory!!)
            } else {
                adFreePreference?.onPreferenceChangeListener = androidx.preference.Preference.OnPreferenceChangeListener { _, newValue ->
                    view?.let { it.performHapticFeedback() }
                    val enabled = newValue.toString().toBoolean()
                    // Turning ads on marks the tutorial card as shown and resets the ad timers.
                    // Turning them off clears that flag and stamps ad_turn_off, ad_turn_on and
                    // ad_pro_time, along with the saved premium, effect and edit times, to now.
                    // Both paths then broadcast the toggle.
                    if (enabled) {
                        app.util.AppPrefs.putBoolean("ad_tutorial_card_showed", true)
                        app.ads.util.resetAdTimers()
                        app.analytics.AnalyticsEvents.INSTANCE.logAdStatus("Setting", true)
                    } else {
                        app.util.AppPrefs.putBoolean("ad_tutorial_card_showed", false)
                        app.util.AppPrefs.putLong("ad_turn_off", System.currentTimeMillis())
                        app.util.AppPrefs.putLong("ad_turn_on", System.currentTimeMillis())
                        app.ads.util.saveAdPremiumTime()
                        app.ads.util.saveAdEffectTime()
                        app.ads.util.saveAdEditTime()
                        app.util.AppPrefs.putLong("ad_pro_time", System.currentTimeMillis())
                        app.analytics.AnalyticsEvents.INSTANCE.logAdStatus("Setting", false)
                    }
                    app.util.BroadcastSender.sendAdsToggleBroadcast()
                    true
                }
            }
            // Looked up before the task starts, so onPostExecute has a preference to write the
            // size into.
            cachePreference = findPreference("sKey_cache")
            // Runs in size mode (clear = false) so the summary shows the current cache size when
            // the screen opens.
            CacheSizeTask(this, false).execute()
            cachePreference?.onPreferenceClickListener = androidx.preference.Preference.OnPreferenceClickListener {
                view?.let { it.performHapticFeedback() }
                val dialog = app.dialog.MessageDialog.Builder().apply {
                    setButtonListener(object : app.dialog.MessageDialog.ButtonListener() {
                        override fun onRightClick(view: android.view.View) {
                            // The summary is set straight to a formatted zero and the delete task
                            // starts; the size is not measured again afterwards in this screen.
                            cachePreference?.summary = getString(R.string.settings_section_cache_subtitle, android.text.format.Formatter.formatFileSize(AppLWP.getInstance(), 0))
                            CacheSizeTask(this@SettingsFragment, true).execute()
                            app.ads.util.safeTryCatchCall(app.util.ShowToastResourceAction(R.string.clearing_cache))
                        }
                    })
                    iconResource = R.drawable.ic_delete
                    setTitle(R.string.settings_section_cache_title)
                    setMessage(R.string.clear_cache_message)
                    setLeftButtonText(R.string.str_cancel)
                    setRightButtonText(R.string.str_delete)
                    viewToBlurId = R.id.blur_view
                    theme = R.style.AlertDialogStyle
                }.build()
                app.util.showDialog(dialog, childFragmentManager, "clearCacheDialog")
                // Returning false means the dialog's right button does the actual work; the click
                // itself only shows the dialog.
                false
            }

            val signOut: androidx.preference.Preference? = findPreference("sKey_sign_out")
            // Sign-out is clickable only while UserManagerImpl.currentUser is non-null.
            signOut?.isEnabled = app.util.UserManagerImpl.currentUser != null
            findPreference<androidx.preference.Preference>("sKey_sign_out")?.onPreferenceClickListener = androidx.preference.Preference.OnPreferenceClickListener {
                view?.let { it.performHapticFeedback() }

                val dialog = app.dialog.MessageDialog.Builder().apply {
                    setButtonListener(object : app.dialog.MessageDialog.ButtonListener() {
                        override fun onRightClick(view: android.view.View) {
                            // Clears the stored user model first and then the in-memory user, so
                            // listeners to the com.in.w3d.login.logout broadcast already see a
                            // signed-out state.
                            app.util.AppPrefs.remove("user_model")
                            app.util.UserManagerImpl.currentUser = null
                            val activity = activity
                            if (activity != null) {
                                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity)
                                        .sendBroadcast(Intent("com.in.w3d.login.logout"))
                            }
                            // Exceptions thrown while logging out of any login method are ignored,
                            // so the activity still finishes.
                            try {
                                loginRepo.loginMethodMap.values.forEach { it.logout() }
                            } catch (ignore: Exception) {
                            }
                            // getActivity() is asked again here, so a fragment that is already
                            // detached skips the finish.
                            getActivity()?.finish()
                        }
                    })
                    iconResource = R.drawable.ic_logout
                    setTitle(R.string.sign_out)
                    setMessage(R.string.alert_sign_out)
                    setLeftButtonText(R.string.str_cancel)
                    setRightButtonText(R.string.str_delete)
                    viewToBlurId = R.id.blur_view
                    theme = R.style.AlertDialogStyle
                }.build()
                app.util.showDialog(dialog, childFragmentManager, "signOutDialog")
                true
            }
            val batteryCategory = findPreference<androidx.preference.PreferenceCategory>(getString(R.string.setting_key_battery_optimization))
            // When the helper says no exemption needs requesting, the whole battery category is
            // disabled and no click listener is attached.
            if (!batteryHelper.shouldRequestIgnoreBatteryOptimizations()) {
                batteryCategory?.isEnabled = false
            } else {
                findPreference<androidx.preference.Preference>(getString(R.string.setting_key_ignore_battery_optimization))?.onPreferenceClickListener = androidx.preference.Preference.OnPreferenceClickListener {
                    view?.let { it.performHapticFeedback() }
                    // Uses activity?.let, so the click does nothing while the fragment is
                    // detached.
                    activity?.let(batteryHelper::openBatterySettings)
                    true
                }
            }
            findPreference<androidx.preference.Preference>("sKey_rate")?.onPreferenceClickListener = androidx.preference.Preference.OnPreferenceClickListener {
                // Opening the store is run through safeTryCatchCall together with
                // ShowNoPlayStoreToast, and nothing happens without a context.
                context?.let { app.ads.util.safeTryCatchCall(OpenPlayStoreAction(it), ShowNoPlayStoreToast(it)) }
                true
            }
        }

        /**
         * TimerPreference has no built-in dialog, so this shows TimerDialogFragment; other
         * preference types go to the library's default handling.
         */
        override fun onDisplayPreferenceDialog(preference: androidx.preference.Preference) {
            if (preference is TimerPreference) {
                val f = TimerPreference.TimerDialogFragment()
                val bundle = android.os.Bundle(1)
                // The dialog receives the preference key in its arguments so it can find the
                // preference again, and this fragment is set as its target for the callback.
                bundle.putString("key", preference.getKey())
                f.arguments = bundle
                f.setTargetFragment(this, 0)
                val fragmentManager = fragmentManager
                if (fragmentManager != null) {
                    // Uses the same tag as the library's built-in preference dialogs, in the
                    // fragment manager that holds this fragment; with no manager, nothing is
                    // shown.
                    app.util.showDialog(f, fragmentManager, "androidx.preference.PreferenceFragment.DIALOG")
                }
            } else {
                super.onDisplayPreferenceDialog(preference)
            }
        }

        /**
         * Called by FileDeleteTask when deletion ends; it sends "clear_cache" through the app-wide
         * LocalBroadcastManager so other components can react to the cleared cache.
         */
        override fun onDeleteFinished() {
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(AppLWP.getInstance()).sendBroadcast(Intent("clear_cache"))
        }

        override fun onDestroy() {
            super.onDestroy()
            // Releases the custom-tabs binding made when customTabsHelper was created in
            // onCreatePreferences.
            customTabsHelper?.unbind()
        }

        override fun onDestroyView() {
            super.onDestroyView()
        }

        // Collects the removable cache files and either deletes them or reports their total size
        class CacheSizeTask(settingsFragment: SettingsFragment, private val clear: Boolean) : android.os.AsyncTask<Void?, Void?, Long>() {
            /**
             * A weak reference lets the fragment be collected while the task runs, so every use
             * checks get() for null.
             */
            private val fragmentRef: java.lang.ref.WeakReference<SettingsFragment> = java.lang.ref.WeakReference(settingsFragment)

            /**
             * The app cache dir is always collected. In the backup root, each effect_ folder adds
             * every child except the one named effect. Other folders are added whole when AppPrefs
             * has no model for their name; otherwise they record the names of their type-1 layers.
             * Example: folders abc (no model) and effect_x (holding effect and tmp), with no
             * type-1 layer named effect_x, give cacheDir, abc, effect_x/tmp and
             * getFolderFor("effect_x")/effect.
             */
            override fun doInBackground(vararg voids: Void?): Long {
                val job = ArrayList<File>()
                val cacheDir = AppLWP.getInstance().cacheDir
                job.add(cacheDir)
                // listFiles() returns null when the backup root is missing or is not a directory;
                // then only the cache dir is collected.
                val rootDir = FileUtils.getBackupRoot().listFiles()
                rootDir?.let { dir ->
                    val effectRootMap = HashSet<String>()
                    val effectMap = HashSet<String>()
                    dir.forEach { folder ->
                        when {
                            folder.name.startsWith("effect_") -> {
                                folder.listFiles()?.forEach {
                                    if (it.name != "effect") {
                                        job.add(it)
                                    } else {
                                        // File(it.parent).name is the name of the effect_ folder
                                        // being scanned, so effectRootMap holds folder names and
                                        // not the word effect.
                                        effectRootMap.add(File(it.parent).name)
                                    }
                                }
                            }
                            else -> {
                                val model = app.util.AppPrefs.getModel(folder.name)
                                if (model == null) {
                                    job.add(folder)
                                } else {
                                    model.layerInfo?.forEach { layerInfo ->
                                        if (layerInfo.type == 1) {
                                            effectMap.add(layerInfo.name)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // An effect folder is queued only when no saved model has a type-1 layer with
                    // that folder's name, so effects still in use are kept.
                    effectRootMap.forEach {
                        if (!effectMap.contains(it)) {
                            job.add(File(FileUtils.getFolderFor(it), "effect"))
                        }
                    }
                }

                var size = 0L
                if (clear) {
                    // Clear mode hands every collected file to a second async task and returns 0.
                    // fragmentRef.get() may already be null by then and is passed on as the
                    // callback anyway.
                    FileUtils.FileDeleteTask(fragmentRef.get()).execute(*job.toTypedArray())
                } else {
                    job.forEach {
                        // Size mode adds up FileUtils.getFolderSize over every collected entry,
                        // including the whole cache dir.
                        size += FileUtils.getFolderSize(it)
                    }
                }
                return size
            }

            override fun onPostExecute(size: Long?) {
                super.onPostExecute(size)
                // Runs on the main thread and only updates the summary in size mode. It returns
                // early when the fragment is gone or detached, or its activity is null or
                // finishing, so getString never runs on an unattached fragment.
                if (!clear && fragmentRef.get() != null && size != null) {
                    fragmentRef.get()?.apply {
                        if (!isAdded || activity == null || activity?.isFinishing!!) return@apply
                        // formatFileSize turns the byte count into a short readable size string,
                        // which is filled into the cache subtitle template.
                        cachePreference?.summary = getString(R.string.settings_section_cache_subtitle, android.text.format.Formatter.formatFileSize(AppLWP.getInstance(), size))
                    }
                }
            }
        }
    }
}

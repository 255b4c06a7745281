/*
 * Hosts a settings screen. The activity styles its header bar and puts a preference fragment into
 * its content container, passing the launching intent's extras to it as arguments. The fragment
 * inflates the settings XML and then wires each preference to an action: reloading the live
 * wallpaper, scheduling or cancelling a wallpaper timer, opening web pages, sharing, sending
 * feedback, updating ad consent and signing out. A nested AsyncTask walks the cache and wallpaper
 * directories to collect removable files, then either shows their total size in the cache
 * preference's summary or hands them to a clear-cache task. The fragment implements that task's
 * callback and answers it with a local broadcast.
 */
package com.`in`.w3d.ui.activity

import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.TextUtils
import android.text.format.Formatter
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.CheckBoxPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceInflater
import androidx.preference.PreferenceScreen
import androidx.preference.SeekBarPreference
import androidx.preference.SwitchPreferenceCompat
import com.facebook.AccessToken
import com.google.android.gms.auth.api.signin.internal.zbn
import com.`in`.w3d.AppLWP
import com.`in`.w3d.ui.customviews.TimerPreference
import com.onesignal.R
import org.koin.android.ext.android.inject
import utils.AdConsentManager
import utils.AppSession
import utils.AppSettingsHolder
import utils.CacheUtils
import utils.CoroutineHelper
import utils.Preferences
import utils.PreviewHelper
import utils.setGone
import utils.showDialog
import java.io.File
import java.lang.ref.WeakReference
import java.util.Date

/**
 * Thin host activity. All settings logic lives in the nested SettingsFragment.
 */
class SettingsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.w3d_activity_setting)

        findViewById<ImageView>(R.id.w3d_btn_back)
                .apply {
                    setOnClickListener { finish() }
                    // The drawable is mutated first so that changes made through the passed
                    // instance apply to this view's copy and not to state shared with other users
                    // of the same resource.
                    e0.a_2.b_2.g(drawable.mutate(), ContextCompat.getColor(this@SettingsActivity, R.color.icon_color))
                }

        findViewById<TextView>(R.id.w3d_txt_title).apply {
            setTextColor(ContextCompat.getColor(this@SettingsActivity, R.color.icon_color))
            text = getString(R.string.wd_title_settings)
        }

        findViewById<TextView>(R.id.iv_options).setGone()

        // The extras are forwarded so the fragment can read the "setting_key_launch_app" flag from
        // its arguments.
        val settingFragment = SettingsFragment().apply {
            arguments = intent.extras
        }

        // The fragment is added with replace, so when onCreate runs again after a configuration
        // change, a fresh fragment takes the container's place.
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.content, settingFragment)
                .commit()
    }

    /**
     * Fragment for showing settings options
     */
    class SettingsFragment : PreferenceFragmentCompat(), CacheUtils.ClearCacheTask.Callback {
        /**
         * Created while the preferences are set up and released in onDestroy.
         */
        private var previewHelper: PreviewHelper? = null
        /**
         * Kept so that CacheSizeTask can write the computed size into this preference's summary
         * after it finishes.
         */
        private var cachePref: Preference? = null
        /**
         * Both dependencies are resolved lazily through Koin on first access.
         */
        private val adConsentProvider by inject<AdConsentManager>()
        private val preferenceStoreProvider by inject<AppSettingsHolder>()

        /**
         * With a null rootKey the whole inflated screen is shown. A non-null key must name a
         * nested PreferenceScreen, or an IllegalArgumentException is thrown before any listener is
         * wired.
         */
        override fun N(rootKey: String?) {
            // Inflate the settings xml and show the screen with the given key, or the root screen
            val manager = b ?: throw RuntimeException("This should be called after super.onCreate.")
            val inflateContext = requireContext()
            // The flag stays true only while the XML is inflated and handed to the manager, and is
            // reset to false right after.
            manager.e = true
            val inflater = PreferenceInflater(inflateContext, manager)
            val xml = inflateContext.resources.getXml(R.xml.w3d_settings)
            // The try/finally closes the XML parser even if inflation throws.
            val group = try {
                inflater.c(xml)
            } finally {
                xml.close()
            }
            // The cast fails with ClassCastException if the XML root is not a PreferenceScreen.
            val screen = group as PreferenceScreen
            screen.k(manager)
            manager.d?.apply()
            manager.e = false
            var root: Preference? = screen
            if (rootKey != null) {
                root = screen.findPreference(rootKey)
                // A missing key gives null, which also fails the !is check. So both an unknown key
                // and a key naming, say, a PreferenceCategory end in the exception.
                if (root !is PreferenceScreen) {
                    throw IllegalArgumentException("Preference object with key $rootKey is not a PreferenceScreen")
                }
            }
            val rootScreen = root as PreferenceScreen
            val currentManager = b
            val oldScreen = currentManager.g
            // The screens are compared by identity. The old screen's n() is called and the new one
            // stored only when they differ.
            val screenChanged = if (rootScreen !== oldScreen) {
                oldScreen?.n()
                currentManager.g = rootScreen
                true
            } else {
                false
            }
            if (screenChanged) {
                d = true
                // The message is posted only if e is set and none is already queued, so repeated
                // screen changes do not pile up duplicate messages.
                if (e && !g.hasMessages(1)) {
                    g.obtainMessage(1).sendToTarget()
                }
            }

            previewHelper = PreviewHelper(requireContext())

            findPreference<Preference>("setting_key_launch_app")?.apply {
                // The launch entry is hidden if the arguments carry true for the flag, or if a
                // non-empty preview wallpaper name is stored. A missing stored value returns null,
                // which TextUtils treats as empty, so it does not hide the entry by itself.
                if ((arguments != null && requireArguments().getBoolean("setting_key_launch_app"))
                        || !TextUtils.isEmpty(preferenceStoreProvider.sharedPreferences.getString("lwp_selected_preview_wallpaper", null))) {
                    isVisible = false
                }

                onPreferenceClickListener = Preference.OnPreferenceClickListener { preference ->
                    preference.context.packageManager.getLaunchIntentForPackage(preference.context.packageName)?.let {
                        preference.context.startActivity(it)
                    }
                    true
                }
            }

            findPreference<Preference>("sKey_version")?.apply {
                // The summary is a fixed string and is not read from package info.
                summary = "7.3.380"
            }
            findPreference<CheckBoxPreference>("lwp4d_sKey_zoom_animation")?.apply {
                // Returning true lets the new value be saved. The reload runs through
                // CoroutineHelper, and because context is read inside the lambda, the reload is
                // skipped if the fragment has been detached by then.
                setOnPreferenceChangeListener { _: Preference, _: Any ->
                    CoroutineHelper.runAsync({ context?.w3dReloadCurrentLiveWallpaper() }, null)
                    true
                }
            }
            findPreference<SeekBarPreference>("lwp4d_sKey_parallax_effect_strength")?.apply {
                setOnPreferenceChangeListener { _: Preference, _: Any ->
                    CoroutineHelper.runAsync({ context?.w3dReloadCurrentLiveWallpaper() }, null)
                    true
                }
            }
            findPreference<CheckBoxPreference>("lwp_sKey_home_panning")?.apply {
                setOnPreferenceChangeListener { _: Preference, _: Any ->
                    CoroutineHelper.runAsync({ context?.w3dReloadCurrentLiveWallpaper() }, null)
                    true
                }
            }
            findPreference<CheckBoxPreference>("sKey_notifications")?.apply {
                setOnPreferenceChangeListener { _: Preference, _: Any ->
                    CoroutineHelper.runAsync({ context?.w3dReloadCurrentLiveWallpaper() }, null)
                    true
                }
            }

            // The two sensitivity seek bars follow the same save-then-reload pattern as the
            // checkboxes above.
            findPreference<SeekBarPreference>("horizontal_sens")?.setOnPreferenceChangeListener { _: Preference, _: Any ->
                CoroutineHelper.runAsync({ context?.w3dReloadCurrentLiveWallpaper() }, null)
                true
            }
            findPreference<SeekBarPreference>("vertical_sens")?.setOnPreferenceChangeListener { _: Preference, _: Any ->
                CoroutineHelper.runAsync({ context?.w3dReloadCurrentLiveWallpaper() }, null)
                true
            }

            findPreference<Preference>("sKey_sendFeedBack")?.apply {
                onPreferenceClickListener = Preference.OnPreferenceClickListener {
                    // Each click starts a new feedback task with the host activity and the clicked
                    // preference.
                    SendFeedbackTask(requireActivity(), it).execute()
                    true
                }
            }
            findPreference<Preference>("sKey_share")?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                shareApp()
                true
            }
            findPreference<Preference>("sKey_faq")?.apply {
                setOnPreferenceClickListener {
                    context?.openUrl(FAQ_URL)
                    true
                }
            }
            findPreference<Preference>("sKey_tnc")?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                context?.openUrl(TERMS_AND_CONDITION_URL)
                true
            }
            findPreference<Preference>("sKey_about")?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                context?.openUrl(ABOUT_US_URL)
                true
            }
            findPreference<Preference>("sKey_community")?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                context?.openUrl(COMMUNITY_URL)
                true
            }

            val timerPreference = findPreference<TimerPreference>("sKey_auto_change_interval")
            // Both listener arguments are ignored. Any newly set interval just triggers a
            // reschedule.
            timerPreference?.listener = TimerPreference.TimerSetListener { _, _ ->
                CoroutineHelper.runAsync({ context?.w3dScheduleWallpaperTimer() }, null)
            }

            // If the timer preference is absent, this run does nothing.
            CoroutineHelper.runAsync({
                timerPreference?.summary = preferenceStoreProvider.timerSummary
            }, null)

            findPreference<CheckBoxPreference>("sKey_auto_change")?.apply {
                // A click listener is used here instead of a change listener. By the time it runs,
                // the checkbox has already toggled, so isChecked gives the new state: checked
                // schedules the timer, unchecked cancels it.
                onPreferenceClickListener = Preference.OnPreferenceClickListener { preference ->
                    CoroutineHelper.runAsync({
                        if ((preference as CheckBoxPreference).isChecked) {
                            context?.w3dScheduleWallpaperTimer()
                        } else {
                            context?.w3dCancelWallpaperTimer()
                        }
                    }, null)
                    true
                }
            }

            findPreference<Preference>("sKey_credits")?.apply {
                onPreferenceClickListener = Preference.OnPreferenceClickListener {
                    context?.openUrl(CREDITS_URL)
                    true
                }
            }
            findPreference<CheckBoxPreference>("lwp_sKey_double_tap")?.apply {
                setOnPreferenceChangeListener { _: Preference, _: Any ->
                    CoroutineHelper.runAsync({ context?.w3dReloadCurrentLiveWallpaper() }, null)
                    true
                }
            }

            val needAdSwitch = findPreference<SwitchPreferenceCompat>(getString(R.string.wd_key_settings_ads))
            activity?.run {
                // If the consent flag is missing from the default shared preferences it reads as
                // false, and the ad switch stays hidden.
                needAdSwitch?.isVisible = PreferenceManager.getDefaultSharedPreferences(this.applicationContext)
                        .getBoolean("consent_sdk_user_preference", false)
                needAdSwitch?.setOnPreferenceChangeListener { _, showAds ->
                    this@SettingsFragment.adConsentProvider.updateConsent(showAds as Boolean)
                    true
                }
            }

            val consentSwitch = findPreference<SwitchPreferenceCompat>(getString(R.string.wd_key_consent_gdpr))
            consentSwitch?.summary = t4.c_2.l()

            // For ad-free sessions both ad and consent categories are removed from the root
            // screen. The consent listener below is only attached when they remain.
            if (AppSession.isAdFree()) {
                findPreference<PreferenceCategory>("category_ads")?.let {
                    preferenceScreen.removePreference(it)
                }

                findPreference<PreferenceCategory>("gdpr_consent")?.let {
                    preferenceScreen.removePreference(it)
                }
            } else {
                consentSwitch?.setOnPreferenceChangeListener { _, _ ->
                    Toast.makeText(context, "Consent Triggered", Toast.LENGTH_SHORT).show()
                    true
                }
            }

            cachePref = findPreference("sKey_cache")
            // The first run only measures. Each click on the cache entry starts a clearing run.
            CacheSizeTask(this, false).execute()
            cachePref?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                CacheSizeTask(this@SettingsFragment, true).execute()
                true
            }

            //signout options
            findPreference<Preference>("sKey_sign_out")?.let { pref ->
                val signInStore = zbn.a(requireContext())
                // The store is locked while its b field is read, so the read is synchronized with
                // other code that locks the same object.
                val account = synchronized(signInStore) { signInStore.b }
                // A signed-in account always shows sign-out. Otherwise it shows only if a current
                // access token exists and the present time is not after its a date. With no token
                // it is hidden.
                pref.isVisible = if (account == null) {
                    AccessToken.getCurrentAccessToken()?.let {
                        !Date().after(it.a)
                    } ?: false
                } else {
                    true
                }
            }

            // The same key is looked up again, so the click listener is attached even when the
            // visibility block above found the preference.
            findPreference<Preference>("sKey_sign_out")?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                activity?.logoutUser()
                true
            }

            val premiumCategory = findPreference<PreferenceCategory>(getString(R.string.wd_key_premium_category))
            // When the consent manager reports disabled, the whole premium category is hidden and
            // no click listener is wired.
            if (!adConsentProvider.isEnabled()) {
                premiumCategory?.isVisible = false
            } else {
                findPreference<Preference>(getString(R.string.wd_key_consent_premium))?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                    it?.context?.let {
                        // The dialog is built from the clicked preference's context, and is
                        // skipped if that context is null.
                        SafePurchaseUpgradeDialog(it).show()
                    }
                    true
                }
            }

            findPreference<Preference>("sKey_rate")?.apply {
                setOnPreferenceClickListener {
                    activity?.redirectToGooglePlay()
                    true
                }
            }
        }

        /**
         * TimerPreference needs its own dialog fragment. Every other dialog preference falls
         * through to the default handling.
         */
        override fun onDisplayPreferenceDialog(preference: Preference) {
            if (preference is TimerPreference) {
                val dialogFragment = TimerPreference.TimerDialogFragment()
                // The bundle is sized for the single "key" entry the dialog reads to find its
                // preference.
                val bundle = Bundle(1)
                bundle.putString("key", preference.key)
                dialogFragment.arguments = bundle
                // Setting the target fragment links the dialog back to this fragment.
                dialogFragment.setTargetFragment(this, 0)
                // If the fragment manager is null, for example after detachment, no dialog is
                // shown.
                fragmentManager?.let {
                    dialogFragment.showDialog(it, "androidx.preference.PreferenceFragment.DIALOG")
                }
            } else {
                super.onDisplayPreferenceDialog(preference)
            }
        }

        override fun onClearCacheRequested() {
            // The broadcast goes through the application instance, so it does not depend on this
            // fragment still having a context.
            LocalBroadcastManager.getInstance(AppLWP.getInstance()).sendBroadcast(Intent(KEY_CLEAR_CACHE))
        }

        override fun onDestroy() {
            super.onDestroy()

            // Pairs with the creation of previewHelper during preference setup.
            previewHelper?.onDestroy()
        }

        /**
         * Holds the fragment weakly so that a long scan does not keep a closed settings screen in
         * memory.
         */
        class CacheSizeTask constructor(fragment: SettingsFragment, private val clearFiles: Boolean) : AsyncTask<Void, Void, Long>() {
            private val fragmentRef: WeakReference<SettingsFragment> = WeakReference(fragment)

            /**
             * Collects candidate files. App cacheDir is always included. In every "effect_" folder
             * of the wallpapers dir, each child except "effect" is included. Every other folder
             * with no stored model is included whole. For example, if "effect_rain" holds "effect"
             * and "thumb", "thumb" is added. Its "effect" file under getEffectDir is added only if
             * no stored model lists a type-1 layer named "effect_rain".
             */
            override fun doInBackground(vararg p0: Void?): Long {
                var totalSize: Long = 0
                val files = ArrayList<File>()
                files.add(AppLWP.getInstance().cacheDir)
                // If listFiles returns null, for a missing or non-directory wallpapers path, only
                // cacheDir is considered.
                CacheUtils.getWallpapersDir().listFiles()?.let {
                    val lwpDirNames: MutableSet<String> = HashSet()
                    val usedEffectsLwpNames: MutableSet<String> = HashSet()

                    it.forEach { file ->
                        if (file.name.startsWith("effect_")) {
                            file.listFiles()?.forEach { childFile ->
                                if (childFile.name != "effect") {
                                    files.add(childFile)
                                } else {
                                    // The parent of the "effect" child is the "effect_" folder
                                    // itself, so its name is what gets matched against layer
                                    // names.
                                    lwpDirNames.add(File(childFile.parent).name)
                                }
                            }
                        } else {
                            // A folder with a stored model is kept, and only its type-1 layer
                            // names are recorded as in use.
                            val model = Preferences.getModel(file.name)
                            if (model == null) {
                                files.add(file)
                            } else {
                                for (layer in model.layerInfo ?: listOf()) {
                                    if (layer.type == 1) {
                                        usedEffectsLwpNames.add(layer.name)
                                    }
                                }
                            }
                        }
                    }

                    for (dirName in lwpDirNames) {
                        if (!usedEffectsLwpNames.contains(dirName)) {
                            files.add(File(CacheUtils.getEffectDir(dirName), "effect"))
                        }
                    }
                }

                if (clearFiles) {
                    // In clearing mode, the files go to ClearCacheTask together with the fragment,
                    // which may be null if it was collected. totalSize stays 0, and onPostExecute
                    // ignores the result.
                    CacheUtils.ClearCacheTask(this.fragmentRef.get())
                            .execute(*files.toTypedArray())
                } else {
                    for (file in files) {
                        // Sizes are summed per entry, so a directory's size comes from
                        // CacheUtils.getSize on that directory.
                        totalSize += CacheUtils.getSize(file)
                    }
                }

                return totalSize
            }

            override fun onPostExecute(result: Long?) {
                super.onPostExecute(result)

                // Nothing is shown after a clearing run, or when the fragment is gone or there is
                // no result.
                if (this@CacheSizeTask.clearFiles || this@CacheSizeTask.fragmentRef.get() == null || result == null) {
                    return
                }

                val cacheSizeInBytes = result
                val fragment = this@CacheSizeTask.fragmentRef.get()
                // The summary is updated only while the fragment is attached to an activity that
                // is not finishing.
                if (fragment != null && fragment.isAdded && fragment.activity != null) {
                    if (fragment.activity != null && fragment.activity!!.isFinishing) return

                    fragment.cachePref?.run {
                        // Formatter turns the byte count into a localized human-readable size
                        // before it is put into the summary string.
                        summary = fragment.getString(R.string.lwp3d_cache_detail, Formatter.formatFileSize(AppLWP.getInstance(), cacheSizeInBytes))
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Action of the local broadcast sent when cache clearing is requested.
         */
        private const val KEY_CLEAR_CACHE = "clear_cache"
    }
}

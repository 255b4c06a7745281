package app.mainui

import androidx.preference.Preference
import app.util.AppPrefs

/**
 * The old settings' parallax strength seek bar: the new value is also written to the app's
 * preferences under the seek bar's key, where the wallpaper reads it.
 */
object ParallaxPreferenceListener : Preference.OnPreferenceChangeListener {
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        AppPrefs.putInt(preference.key, newValue.toString().toInt())
        return true
    }
}

package app.mainui

import androidx.fragment.app.Fragment
import androidx.preference.CheckBoxPreference
import androidx.preference.Preference
import app.ads.util.performHapticFeedback
import app.util.AppPrefs

/**
 * The old settings' zoom animation checkbox: the new value is also written to the app's
 * preferences under the checkbox's key, where the wallpaper reads it. The checkbox keeps the new
 * state.
 */
class ZoomAnimationPreferenceListener(
    private val fragment: Fragment,
    private val preference: CheckBoxPreference
) : Preference.OnPreferenceChangeListener {
    override fun onPreferenceChange(changed: Preference, newValue: Any?): Boolean {
        fragment.view?.performHapticFeedback()
        AppPrefs.putBoolean(preference.key, newValue.toString().toBoolean())
        return true
    }
}

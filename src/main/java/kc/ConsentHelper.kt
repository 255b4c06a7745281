package kc

import android.content.Context
import androidx.preference.PreferenceManager

/**
 * The ads consent lookup of the old main screen (written from its caller, com/3 MainActivity).
 * The answer is the one the privacy options form stored (IABTCF_PurposeConsents in the default
 * preferences, see stubs/com/google/android/ump).
 */
class ConsentHelper(context: Context, publisherId: String) {

    val publisherIds = arrayOf(publisherId)
    val consentInformation = ConsentInformation(context.applicationContext)

    class ConsentInformation(private val context: Context) {
        fun requestConsentInfoUpdate(publisherIds: Array<String>, callback: ConsentCallback) {
            val stored = PreferenceManager.getDefaultSharedPreferences(context).getString("IABTCF_PurposeConsents", null)
            callback.onConsentInfoUpdated(stored?.startsWith("1"))
        }
    }
}

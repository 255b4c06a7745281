package wd

import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import app.util.AppPrefs
import app.util.SharedPrefUtils
import com.`in`.w3d.AppLWP

/**
 * The preference calls of the old main screen (written from its caller, com/3 MainActivity):
 * values go to the app's one store, AppPrefs; prefs is the default shared preferences, which the
 * screen reads directly.
 */
object Preferences {

    val prefs: Lazy<SharedPreferences> = lazy { PreferenceManager.getDefaultSharedPreferences(AppLWP.getInstance()) }

    fun getInt(key: String, defValue: Int): Int = AppPrefs.getInt(key, defValue)

    fun putInt(value: Int, key: String) = AppPrefs.putInt(key, value)

    fun getBoolean(key: String, defValue: Boolean): Boolean = AppPrefs.getBoolean(key, defValue)

    fun putBoolean(key: String, value: Boolean) = AppPrefs.putBoolean(key, value)

    fun get(key: String, defValue: Set<String>): Set<String> = SharedPrefUtils.getStringSet(key, defValue)
}

/*
 * Holds what ad code works with: the resources, the preferences and the remote config, plus an IO
 * coroutine context that carries the app's exception handler.
 */
package app.api.repo

import android.content.SharedPreferences
import android.content.res.Resources
import app.ads.util.adEditRemainingTime
import app.util.RemoteConfig
import com.`in`.w3d.AppLWP
import com.`in`.w3d.R
import kotlinx.coroutines.Dispatchers

class AdSettings(
                 val resources: Resources,
                 val sharedPrefs: SharedPreferences,
                 val config: RemoteConfig
) {

    /**
     * Built once, when the object is constructed, so AppLWP.getInstance() must already return the
     * app instance by then.
     */
    val context = Dispatchers.IO + AppLWP.getInstance().exceptionHandler
    var loaded = false

    /**
     * Ads count as enabled while the setting has never been stored, since the default is true.
     */
    fun isAdEnabled(): Boolean =
        sharedPrefs.getBoolean(getAdEnabledKey(), true)

    fun getAdEnabledKey(): String = resources.getString(R.string.setting_key_ad_enabled)

    /**
     * Whether the edits earned with ads are in their cool-down: the next one comes only when the
     * edit interval since the last ad has passed.
     */
    fun isInCooldown(): Boolean = adEditRemainingTime > 0

}

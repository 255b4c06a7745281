/*
 * Decides whether to prompt the user to exempt the app from battery optimization, and opens the
 * matching system settings screen. shouldRequestIgnoreBatteryOptimizations checks the API level, a
 * stored opt-out flag and the repository's loaded flag before asking PowerManager.
 * openBatterySettings tries the battery optimization list first and falls back to the app details
 * screen.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import android.util.Log
import androidx.fragment.app.FragmentActivity
import app.api.repo.AdSettings

class BatteryOptimizationHelper(private val appContext: Context, private val settingsRepository: AdSettings) {
    fun shouldRequestIgnoreBatteryOptimizations(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The prompt is skipped when the "never_ask_for_battery_optimisation" preference is
            // true or when settingsRepository.loaded is true.
            if (!settingsRepository.sharedPrefs.getBoolean("never_ask_for_battery_optimisation", false) && !settingsRepository.loaded) {
                val powerManager = appContext.getSystemService(Context.POWER_SERVICE) as PowerManager
                val packageName = appContext.applicationContext.packageName
                val manufacturer = Build.MANUFACTURER
                // Returns true only while the app is not yet exempt from battery optimization.
                !powerManager.isIgnoringBatteryOptimizations(packageName)
            } else {
                false
            }
        } else {
            false
        }
    }

    fun openBatterySettings(activity: FragmentActivity?) {
        // Does nothing for a null, finishing or destroyed activity, because starting an activity
        // from it could fail.
        if (activity == null || activity.isFinishing || activity.isDestroyed) return

        try {
            var opened = false
            try {
                val powerIntent: Intent? = Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
                // resolveActivity returns null on devices with no handler for this action, so
                // opened stays false and the fallback runs.
                if (powerIntent != null && powerIntent.resolveActivity(activity.packageManager) != null) {
                    activity.startActivity(powerIntent)
                    opened = true
                }
            } catch (e: Exception) {
                Log.e(BatteryOptimizationHelper::class.java.name, e.message.toString())
            }
            if (!opened) {
                // Fall back to the application details screen
                try {
                    val generalIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    // The package: URI selects this app's own details page.
                    generalIntent.data = Uri.parse("package:${activity.packageName}")
                    activity.startActivity(generalIntent)
                } catch (e2: Exception) {
                    e2.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

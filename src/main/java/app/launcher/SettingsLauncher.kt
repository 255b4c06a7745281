package app.launcher

import android.app.Activity
import android.content.Intent

/**
 * Starts the screens outside the app that the settings effects open, from the settings screen's
 * activity, and closes it. Written from its callers, app/settings/SettingsLoadCoroutine and
 * app.effects.ToastLoad.
 */
class SettingsLauncher(val activity: Activity) {
    fun launch(intent: Intent) {
        activity.startActivity(intent)
    }

    fun close() {
        activity.finish()
    }
}

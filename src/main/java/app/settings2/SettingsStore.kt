package app.settings2

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey

/**
 * App settings kept in DataStore; written from WallpaperWorker, which reads the notification and
 * dark-mode flags under these keys, and app/di ServiceFactory 28, which builds it on the context.
 */
class SettingsStore(
    val context: Context
) {
    companion object {
        val notificationsKey = booleanPreferencesKey("notifications")
        val darkModeKey = booleanPreferencesKey("dark_mode")
    }
}

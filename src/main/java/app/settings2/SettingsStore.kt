package app.settings2

import androidx.datastore.preferences.core.booleanPreferencesKey

/**
 * App settings kept in DataStore; written from WallpaperWorker, which reads the notification and
 * dark-mode flags under these keys.
 */
class SettingsStore {
    companion object {
        val notificationsKey = booleanPreferencesKey("notifications")
        val darkModeKey = booleanPreferencesKey("dark_mode")
    }
}

package app.settings2

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import app.batch.FlowWrapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

/**
 * App settings kept in DataStore; written from WallpaperWorker, which reads the notification and
 * dark-mode flags under these keys, and app/di ServiceFactory 28, which builds it on the context.
 */
class SettingsStore(
    val context: Context
) {
    /**
     * The stored flags as SettingsState (WallpaperWorker 10: notifications on and dark mode off
     * while unset).
     */
    fun settingsFlow() = FlowWrapper(context.dataStore.data, 5)

    // The main view model's flag (app.navigation.ObserveSettingsJob): dark mode, off while unset.
    val flagFlow: Flow<Boolean>
        get() = context.dataStore.data.map { it[darkModeKey] ?: false }

    // The push handler's check (OneSignalNotificationOverride): the notification switch, on while unset.
    fun notificationsOn(): Boolean = runBlocking { context.dataStore.data.first()[notificationsKey] ?: true }

    // SettingsViewModel's notification switch (SettingsCallback 6).
    suspend fun setNotifications(enabled: Boolean) {
        context.dataStore.edit { it[notificationsKey] = enabled }
    }

    // SettingsViewModel's dark mode switch (SettingsCallback 7).
    suspend fun setDarkMode(enabled: Boolean) {
        context.dataStore.edit { it[darkModeKey] = enabled }
    }

    companion object {
        val notificationsKey = booleanPreferencesKey("sKey_notifications")
        val darkModeKey = booleanPreferencesKey("dark_mode")

        private val Context.dataStore: DataStore<Preferences> by preferencesDataStore("settings")
    }
}

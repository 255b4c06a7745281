package app.ads

import androidx.datastore.preferences.core.intPreferencesKey

/**
 * Ad settings kept in DataStore; written from WallpaperWorker, which reads the download counter
 * under downloadCounterKey.
 */
class AdsSettingsManager {
    companion object {
        val downloadCounterKey = intPreferencesKey("download_counter")
    }
}

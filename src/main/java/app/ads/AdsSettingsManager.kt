package app.ads

import android.content.Context
import androidx.datastore.preferences.core.intPreferencesKey
import app.util.UserManagerImpl
import com.google.android.gms.ads.MobileAds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Ad settings kept in DataStore; written from WallpaperWorker, which reads the download counter
 * under downloadCounterKey, and SettingsViewModel, which starts the ads when the settings open.
 */
class AdsSettingsManager(val context: Context) {

    /**
     * Starts the Mobile Ads SDK for a free user, as AppLWP does at start; a premium user gets no
     * ads.
     */
    suspend fun initializeAds() {
        if (!UserManagerImpl.isPremium()) withContext(Dispatchers.Main) { MobileAds.initialize(context) }
    }

    companion object {
        val downloadCounterKey = intPreferencesKey("download_counter")
    }
}

package app.ads

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import analytics.firebase.ErrorReporter
import app.login2.UserRepository
import com.google.android.ump.ConsentInformation
import com.google.android.gms.ads.MobileAds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * Ad settings kept in DataStore; written from WallpaperWorker, which reads the download counter
 * under downloadCounterKey, and SettingsViewModel, which starts the ads when the settings open.
 */
class AdsSettingsManager(
    val context: Context,
    val userRepository: UserRepository,
    val consentChecker: ConsentInformation,
    val errorReporter: ErrorReporter,
    val buildDebug: Boolean
) {

    /**
     * Starts the Mobile Ads SDK for a free user, as AppLWP does at start; a premium user (the
     * user status the repository keeps, which purchases set) gets no ads.
     */
    suspend fun initializeAds() {
        if (!userRepository.usersFlow.first().isProUser) withContext(Dispatchers.Main) { MobileAds.initialize(context) }
    }

    /**
     * Whether ads show (a free user), the settings screen's personalised-ads row; written from
     * SettingsViewModel's CombineSettingsCollector, as initializeAds decides.
     */
    val state: Flow<Boolean>
        get() = userRepository.usersFlow.map { !it.isProUser }

    /**
     * Counts one more download under downloadCounterKey; written from the details view model,
     * which calls it when a download starts.
     */
    suspend fun launchDownloadJobCoroutine() {
        context.adsDataStore.edit { it[downloadCounterKey] = (it[downloadCounterKey] ?: 0) + 1 }
    }

    companion object {
        val Context.adsDataStore by preferencesDataStore("ads_settings")
        val downloadCounterKey = intPreferencesKey("download_counter")
    }
}

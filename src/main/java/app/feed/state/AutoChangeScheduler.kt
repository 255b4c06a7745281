package app.feed.state

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import app.wallpaper.model.LayerInfo
import com.parallax.data.auto.change.AutoChangeWorker
import java.util.concurrent.TimeUnit

class AutoChangeScheduler(
    val repository: DataStore<WallpaperSettings>,
    private val context: Context
) {

    suspend fun scheduleAutoChange(state: Boolean) {
        // The flag is persisted before any WorkManager call, so the stored setting changes whether
        // work is queued or cancelled.
        val settings = repository.updateData { it.copy(autoChange = state) }

        if (state) {
            // The stored interval; WorkManager raises it to its 15 minute minimum
            val workRequest = PeriodicWorkRequestBuilder<AutoChangeWorker>(
                settings.autoChangeInterval.toLong(),
                TimeUnit.MILLISECONDS
            ).setInitialDelay(10000, TimeUnit.MILLISECONDS).build()

            // The unique name must match the one used for cancelling below. UPDATE changes an
            // already queued request in place instead of adding a second one.
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                AutoChangeWorker::class.java.simpleName,
                ExistingPeriodicWorkPolicy.UPDATE,
                workRequest
            )
        } else
            WorkManager.getInstance(context)
                .cancelUniqueWork(AutoChangeWorker::class.java.simpleName)
    }


    /**
     * Replaces the whole selected list rather than merging into it, and clears the shown one a
     * double tap, auto-change or preview stored, so the wallpaper applied last is shown.
     */
    suspend fun saveItems(items: List<LayerInfo>) {
        repository.updateData { it.copy(selectedWallpaper = items, previewWallpaper = null) }
    }

    suspend fun removeItems(items: List<LayerInfo>) {
        repository.updateData { it.copy(previewWallpaper = items) }
    }
}

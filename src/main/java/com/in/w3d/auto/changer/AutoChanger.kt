package com.`in`.w3d.auto.changer

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import app.util.AppPrefs
import com.`in`.w3d.AppLWP
import com.parallax.data.auto.change.AutoChangeWorker
import java.util.concurrent.TimeUnit

/**
 * The wallpaper auto change as the old settings screen (com/in/w3d/ui/SettingsActivity.java) sets
 * it: the program's auto-change work (AutoChangeWorker, under the unique name AutoChangeScheduler
 * gives it) every given number of hours, the interval kept in milliseconds under the key the
 * settings read. Written from its caller.
 */
object AutoChanger {

    @JvmStatic
    fun cancel() {
        WorkManager.getInstance(AppLWP.getInstance())
            .cancelUniqueWork(AutoChangeWorker::class.java.simpleName)
    }

    @JvmStatic
    fun schedule(hours: Int) {
        AppPrefs.putLong("sKey_auto_change_interval", TimeUnit.HOURS.toMillis(hours.toLong()))
        val workRequest = PeriodicWorkRequestBuilder<AutoChangeWorker>(hours.toLong(), TimeUnit.HOURS).build()
        WorkManager.getInstance(AppLWP.getInstance()).enqueueUniquePeriodicWork(
            AutoChangeWorker::class.java.simpleName,
            ExistingPeriodicWorkPolicy.UPDATE,
            workRequest
        )
    }
}

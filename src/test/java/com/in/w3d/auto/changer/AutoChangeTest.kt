/*
 * Builds the auto-change scheduler and the saved-wallpaper store by hand, then adds them to the
 * running Koin graph so the worker and the broadcast receiver resolve these same instances. The
 * test saves three wallpapers and turns auto-change on, checking that WorkManager holds one
 * enqueued unique request. It then runs the worker once directly and sends three widget
 * broadcasts. After each step, shown() polls the settings DataStore until the preview matches. The
 * expected path is first to second by the worker, second to third by next, then two previous taps
 * back to first. Turning auto-change off must leave the unique work cancelled.
 */
package com.`in`.w3d.auto.changer

import app.feed.state.WallpaperSettingsFile
import analytics.firebase.ErrorReporter
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.datastore.core.DataStoreFactory
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.Data
import androidx.work.ForegroundInfo
import androidx.work.ForegroundUpdater
import androidx.work.ProgressUpdater
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.google.common.util.concurrent.ListenableFuture
import java.util.UUID
import java.util.concurrent.Executors
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import app.batch.WallpaperRepository
import app.feed.state.AutoChangeScheduler
import app.feed.state.WallpaperSettings
import app.login2.WallpaperCallback
import app.wallpaper.model.AnimatedLayer
import app.wallpaper.model.LayerInfo
import app.wallpaper.model.Local
import app.wallpaper.model.LocalLayerSource
import app.wallpaper.model.WallpaperLocal
import app.wallpaper2.WallpaperRepository2
import batch.BatchFactory
import com.`in`.w3d.AppTestSupport
import com.parallax.data.auto.change.AutoChangeWorker
import java.io.File
import java.nio.file.Paths
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import wallpaper.WallpaperPrefsSupplier

/**
 * Turning auto-change on queues the periodic AutoChangeWorker; a run of the worker shows the next
 * saved wallpaper, and the widgets' next and previous taps (through AutoChangeReceiver) step the
 * same way.
 */
@RunWith(RobolectricTestRunner::class)
class AutoChangeTest {
    @get:Rule
    val app = AppTestSupport()

    /**
     * Lists are compared by value, so each file name yields a distinct wallpaper.
     */
    private fun layers(name: String): List<LayerInfo> = listOf(AnimatedLayer(Local(Paths.get("/w", name)), false))

    /**
     * Returns the last preview read even on timeout, so assertEquals reports what was actually
     * shown after up to ten seconds.
     */
    private fun shown(scheduler: AutoChangeScheduler, expected: List<LayerInfo>): List<LayerInfo>? {
        val deadline = System.currentTimeMillis() + 10_000
        var current: List<LayerInfo>? = null
        while (System.currentTimeMillis() < deadline) {
            // Runs work posted to the main looper, such as broadcast delivery to the receiver,
            // before each read.
            ShadowLooper.idleMainLooper()
            // first() reads the newest stored settings on every pass.
            current = runBlocking { scheduler.repository.data.first().previewWallpaper }
            if (current == expected) break
            Thread.sleep(20)
        }
        return current
    }

    @Test
    fun autoChangeQueuesWorkerAndWorkerAndWidgetsStepThroughSavedWallpapers() = runBlocking {
        val context: Context = RuntimeEnvironment.getApplication()
        // SupervisorJob keeps one failed child from cancelling the DataStore's scope; the scope is
        // cancelled at the end of the test.
        val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        // What the program takes from Koin, built as app/di ModuleDefinitions 6 and 7 build it.
        val scheduler = AutoChangeScheduler(
            DataStoreFactory.create(WallpaperSettingsFile, scope = scope) { File(context.filesDir, "auto_settings.json") },
            context
        )
        val store = WallpaperRepository(
            DataStoreFactory.create(BatchFactory(0), produceFile = WallpaperPrefsSupplier(context, 0)),
            WallpaperRepository2(WallpaperCallback())
        )
        // Adds these singles to the graph the application started, so code that asks Koin for the
        // scheduler or the store gets these objects.
        loadKoinModules(module {
            single { scheduler }
            single { store }
        })

        val first = layers("a.png")
        val second = layers("b.png")
        val third = layers("c.png")
        // Saved in the order a, b, c, which is the order the next and previous steps walk through.
        for ((key, layerInfo) in listOf("a" to first, "b" to second, "c" to third)) {
            store.updateWallpaper(WallpaperLocal(name = key, key = key, layerInfo = layerInfo, thumbContent = LocalLayerSource(Paths.get("/w/t.png"))))
        }
        scheduler.removeItems(first)

        scheduler.scheduleAutoChange(true)
        assertTrue(scheduler.repository.data.first().autoChange)
        // The unique work is named after the worker's simple class name; single() also fails if
        // more than one request exists.
        val queued = WorkManager.getInstance(context).getWorkInfosForUniqueWork(AutoChangeWorker::class.java.simpleName).get()
        assertEquals(WorkInfo.State.ENQUEUED, queued.single().state)

        // One run of the worker, as WorkManager runs the periodic request (with the worker's
        // arguments as app/di KoinDefinition 339 passes them).
        val executor = Executors.newSingleThreadExecutor()
        // Both updaters throw, so the test fails if the worker reports progress or asks to run in
        // the foreground.
        val params = WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 1, 0, executor,
            WorkManagerTaskExecutor(executor), WorkerFactory.getDefaultWorkerFactory(),
            object : ProgressUpdater {
                override fun updateProgress(context: Context, id: UUID, data: Data): ListenableFuture<Void> = throw UnsupportedOperationException()
            },
            object : ForegroundUpdater {
                override fun setForegroundAsync(context: Context, id: UUID, foregroundInfo: ForegroundInfo): ListenableFuture<Void> = throw UnsupportedOperationException()
            }
        )
        // doWork is called on the test thread, outside WorkManager's own scheduling.
        assertEquals(ListenableWorker.Result.success(), AutoChangeWorker(context, params, scheduler, store).doWork())
        assertEquals(second, shown(scheduler, second))

        // The widgets' taps (to the receiver the manifest declares): next, then previous twice.
        context.sendBroadcast(Intent("com.in.w3d.utils.change.wallpaper.action"))
        // Next from the second wallpaper reaches the third.
        assertEquals(third, shown(scheduler, third))
        context.sendBroadcast(Intent("com.in.w3d.utils.change.wallpaper.previous_action"))
        assertEquals(second, shown(scheduler, second))
        context.sendBroadcast(Intent("com.in.w3d.utils.change.wallpaper.previous_action"))
        // Two previous steps from the third go back through the second to the first.
        assertEquals(first, shown(scheduler, first))

        scheduler.scheduleAutoChange(false)
        val cancelled = WorkManager.getInstance(context).getWorkInfosForUniqueWork(AutoChangeWorker::class.java.simpleName).get()
        // Turning auto-change off must cancel the same unique request rather than remove it.
        assertEquals(WorkInfo.State.CANCELLED, cancelled.single().state)
        // Ends the DataStore's coroutines so they do not outlive the test.
        scope.cancel()
    }
}

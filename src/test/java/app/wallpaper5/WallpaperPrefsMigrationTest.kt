/*
 * Writes old SharedPreferences at version_code 300 with settings flags and one serialized home
 * wallpaper, builds fresh settings and saved-wallpaper stores, then runs the migration just by
 * constructing it. The settings are read straight away, but the saved list is polled under a
 * 10-second timeout because it is written in the background. The checks trace each old key to its
 * new field, including home panning off becoming scroll disabled, and the layer name being
 * resolved into a per-key folder under the temp directory.
 */
package app.wallpaper5

import app.feed.state.WallpaperSettingsFile
import analytics.firebase.ErrorReporter
import android.content.Context
import androidx.datastore.core.DataStoreFactory
import app.batch.WallpaperRepository
import app.feed.state.AutoChangeScheduler
import app.feed.state.WallpaperSettings
import app.login2.WallpaperCallback
import app.wallpaper.model.AnimatedLayer
import app.wallpaper.model.KeyedItem
import app.wallpaper.model.Local
import app.wallpaper.model.WallpaperModelHome
import app.wallpaper2.WallpaperRepository2
import batch.BatchFactory
import com.`in`.w3d.AppTestSupport
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import wallpaper.WallpaperPrefsSupplier

/**
 * An install upgraded from a version below 400: its old preferences (settings flags and a saved
 * home wallpaper) end up in the wallpaper settings store and the saved-wallpaper store.
 */
@RunWith(RobolectricTestRunner::class)
class WallpaperPrefsMigrationTest {
    @get:Rule
    val app = AppTestSupport()

    @Suppress("UNCHECKED_CAST")
    @Test
    fun oldPreferencesMoveToTheNewStores() = runBlocking {
        val context: Context = RuntimeEnvironment.getApplication()
        val prefs = context.getSharedPreferences("old_prefs", Context.MODE_PRIVATE)
        // commit() writes synchronously, so the values are in place before the migration is
        // constructed below.
        prefs.edit()
            .putInt("version_code", 300)
            .putBoolean("lwp_sKey_home_panning", false)
            .putBoolean("sKey_auto_change", true)
            .putInt("sKey_auto_change_interval", 7_200_000)
            .putBoolean("lwp_sKey_double_tap", false)
            .putString(
                "home_wallpaper_1",
                """{"name":"Forest","key":"42","wallpaper_type_int":0,"domain":"https://cdn","thumb":"t.jpg",
                   "layer_info":[{"type":2,"name":"back.png","is_static":true}]}"""
            )
            .commit()

        // The settings store lives on this scope, which is cancelled once the checks are done.
        val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        val settings = AutoChangeScheduler(
            DataStoreFactory.create(WallpaperSettingsFile, scope = scope) { File(context.filesDir, "migrated_settings.json") },
            context
        )
        val saved = WallpaperRepository(
            DataStoreFactory.create(BatchFactory(0), produceFile = WallpaperPrefsSupplier(context, 0)),
            WallpaperRepository2(WallpaperCallback())
        )
        // Rethrowing turns any error the migration reports into a test failure.
        val reporter = object : ErrorReporter {
            override fun setUserId(userId: String) {}
            override fun logException(error: Throwable, extraInfo: Map<String, String>) = throw error
        }
        val dir = Files.createTempDirectory("wallpapers")

        // No method is called, so construction alone does the work; the settings checks read
        // without waiting and rely on that part being written once it returns.
        WallpaperPrefsMigration(context, settings, saved, reporter, prefs, "500", dir)

        val migrated = settings.repository.data.first()
        // lwp_sKey_home_panning was false, and it is expected to come out as disableScroll true.
        assertEquals(true, migrated.disableScroll)
        assertEquals(true, migrated.autoChange)
        assertEquals(7_200_000, migrated.autoChangeInterval)
        assertEquals(false, migrated.doubleTapToChange)
        // The saved wallpapers are written in the background.
        val downloaded = withTimeout(10_000) {
            // Each first() takes a fresh snapshot; an empty list means the background write has
            // not landed yet.
            var items = saved.firstSource.first() as List<KeyedItem>
            while (items.isEmpty()) { delay(20); items = saved.firstSource.first() as List<KeyedItem> }
            items
        }
        val home = downloaded.single() as WallpaperModelHome
        assertEquals("Forest", home.name)
        // is_static true in the JSON becomes true here, and the bare name back.png becomes a Local
        // path under dir/data_42.
        assertEquals(listOf(AnimatedLayer(Local(dir.resolve("data_42").resolve("back.png")), true)), home.layerInfo)
        // Afterwards version_code should equal the version string passed in, 500, instead of the
        // old 300.
        assertEquals(500, prefs.getInt("version_code", 0))
        scope.cancel()
    }
}

/*
 * Builds the migration by hand on fresh stores. It writes one downloaded and one created
 * wallpaper, encoded as KeyedItem lists, into the old preferences store, then runs
 * loadWallpapersContinuation and checks which saved source each item lands in. Order matters: the
 * migration must exist first, because oldDataStore is reached only inside with(migration), and
 * both lists must be written before the continuation reads them.
 */
package app.wallpaper5

import analytics.firebase.ErrorReporter
import android.content.Context
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.batch.WallpaperRepository
import app.feed.state.AutoChangeScheduler
import app.feed.state.WallpaperSettingsFile
import app.login2.WallpaperCallback
import app.wallpaper.model.KeyedItem
import app.wallpaper.model.ThumbContentNetwork
import app.wallpaper.model.WallpaperLocal
import app.wallpaper.model.WallpaperModelHome
import app.wallpaper.model.Free
import app.wallpaper2.WallpaperRepository2
import batch.BatchFactory
import com.`in`.w3d.AppTestSupport
import java.io.File
import java.nio.file.Files
import java.time.LocalDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import wallpaper.WallpaperPrefsSupplier

/**
 * The old "wallpaper_prefs" store's downloaded and created wallpaper lists end up in the
 * saved-wallpaper store: downloaded ones as downloaded, created ones as created.
 */
@RunWith(RobolectricTestRunner::class)
class OldWallpaperListsMigrationTest {
    @get:Rule
    val app = AppTestSupport()

    @Suppress("UNCHECKED_CAST")
    @Test
    fun oldWallpaperListsMoveToTheSavedStore() = runBlocking {
        val context: Context = RuntimeEnvironment.getApplication()
        // These preferences start at version_code 500, the same value as the version string passed
        // to the migration below.
        val prefs = context.getSharedPreferences("current_prefs", Context.MODE_PRIVATE)
        prefs.edit().putInt("version_code", 500).commit()
        // The settings store lives on this scope, which is cancelled at the end of the test.
        val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        val settings = AutoChangeScheduler(
            DataStoreFactory.create(WallpaperSettingsFile, scope = scope) { File(context.filesDir, "lists_settings.json") },
            context
        )
        val saved = WallpaperRepository(
            DataStoreFactory.create(BatchFactory(0), produceFile = WallpaperPrefsSupplier(context, 0)),
            WallpaperRepository2(WallpaperCallback())
        )
        // logException rethrows, so any error the migration reports fails the test instead of
        // being swallowed.
        val reporter = object : ErrorReporter {
            override fun setUserId(userId: String) {}
            override fun logException(error: Throwable, extraInfo: Map<String, String>) = throw error
        }
        val dir = Files.createTempDirectory("wallpapers")
        val migration = WallpaperPrefsMigration(context, settings, saved, reporter, prefs, "500", dir)

        // layerInfo is empty, so no layer files have to exist for this item to be moved.
        val downloaded = WallpaperModelHome(
            name = "Forest", tags = emptyList(), key = "42", layerInfo = emptyList(),
            thumbContent = ThumbContentNetwork("https://cdn/wallpapers/42/t.jpg"), wallpaperType = Free,
            uploadDateTime = LocalDateTime.of(2020, 1, 2, 3, 4), downloads = 7
        )
        val created = WallpaperLocal(name = "Mine", key = "7", layerInfo = emptyList(), thumbContent = ThumbContentNetwork("https://cdn/user/7/t.jpg"))
        // oldDataStore is an extension declared inside WallpaperPrefsMigration, so the test needs
        // this with block to reach it.
        with(migration) {
            context.oldDataStore.edit {
                // Both keys use the same KeyedItem list serializer, and the checks below cast the
                // read items back to their subtypes.
                it[stringPreferencesKey("downloaded_wallpapers")] =
                    Json.encodeToString(ListSerializer(KeyedItem.serializer()), listOf(downloaded))
                it[stringPreferencesKey("created_wallpapers")] =
                    Json.encodeToString(ListSerializer(KeyedItem.serializer()), listOf(created))
            }
        }

        // Called directly as a suspend function inside runBlocking, so the move has finished when
        // it returns and the reads below need no polling.
        loadWallpapersContinuation(migration)

        // firstSource should hold only the downloaded item and secondSource only the created one;
        // an item in the wrong list fails the casts or the name lists.
        assertEquals(listOf("Forest"), (saved.firstSource.first() as List<KeyedItem>).map { (it as WallpaperModelHome).name })
        assertEquals(listOf("Mine"), (saved.secondSource.first() as List<KeyedItem>).map { (it as WallpaperLocal).name })
        scope.cancel()
    }
}

package app.wallpaper5

import app.util.AppPrefs
import android.content.Context
import androidx.work.impl.WorkManagerImpl
import app.batch.WallpaperRepository
import app.feed.state.AutoChangeScheduler
import app.wallpaper.model.KeyedItem
import app.wallpaper.model.WallpaperModelHome
import com.`in`.w3d.AppLWP
import com.`in`.w3d.AppTestSupport
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The app started over an install upgraded from a version below 400: AppLWP's Koin start creates
 * the preferences migration (app/di ServiceFactory 22), which moves the old settings and saved
 * wallpaper into the new stores the graph hands out.
 */
@RunWith(RobolectricTestRunner::class)
class StartUpMigrationTest {
    @get:Rule
    val app = AppTestSupport()

    @Suppress("UNCHECKED_CAST")
    @Test
    fun startWithOldPreferencesMigratesThem() = runBlocking {
        val application = RuntimeEnvironment.getApplication() as AppLWP
        application.getSharedPreferences("${application.packageName}_preferences", Context.MODE_PRIVATE).edit()
            .putInt("version_code", 300)
            .putBoolean("sKey_auto_change", true)
            .putInt("sKey_auto_change_interval", 3_600_000)
            .putBoolean("lwp_sKey_double_tap", false)
            .putString(
                "home_wallpaper_1",
                """{"name":"Lake","key":"7","wallpaper_type_int":0,"domain":"https://cdn","thumb":"t.jpg",
                   "layer_info":[{"type":2,"name":"back.png","is_static":true}]}"""
            )
            .commit()

        // The first start's background chores end by resolving the billing repository from Koin
        // (after clearing update_selected_wallpaper): Koin is stopped only once they are past it.
        withTimeout(10_000) { while (AppPrefs.getBoolean("update_selected_wallpaper", true)) delay(20) }
        delay(500)
        // Start the app again over these preferences (Koin and WorkManager are set up once a start).
        stopKoin()
        for (name in listOf("sDefaultInstance", "sDelegatedInstance")) {
            WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        application.onCreate()

        val koin = GlobalContext.get()
        val settings = koin.get<AutoChangeScheduler>().repository.data.first()
        assertEquals(true, settings.autoChange)
        assertEquals(3_600_000, settings.autoChangeInterval)
        assertEquals(false, settings.doubleTapToChange)
        // The saved wallpapers are written in the background.
        val saved = koin.get<WallpaperRepository>()
        val downloaded = withTimeout(10_000) {
            var items = saved.firstSource.first() as List<KeyedItem>
            while (items.isEmpty()) { delay(20); items = saved.firstSource.first() as List<KeyedItem> }
            items
        }
        assertEquals("Lake", (downloaded.single() as WallpaperModelHome).name)
        assertEquals(2000, koin.get<android.content.SharedPreferences>().getInt("version_code", 0))
    }
}

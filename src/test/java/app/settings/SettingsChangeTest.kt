package app.settings

import app.feed.state.WallpaperSettingsFile
import android.content.Context
import androidx.datastore.core.DataStoreFactory
import app.feed.state.AutoChangeScheduler
import app.settings2.SettingsState
import app.settings2.SettingsStore
import com.`in`.w3d.AppTestSupport
import com.`in`.w3d.lib.Pixel4DWallpaper
import org.koin.core.context.GlobalContext
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * Settings changed on the settings screen's view model, as the app's Koin graph gives it (a switch,
 * the sensitivity slider, the notifications switch), are stored, and the live wallpaper service
 * reads them back.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsChangeTest {
    @get:Rule
    val app = AppTestSupport()

    private fun <T> awaitValue(expected: T, read: () -> T): T {
        val deadline = System.currentTimeMillis() + 10_000
        var value = read()
        while (value != expected && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
            value = read()
        }
        return value
    }

    @Test
    fun changedSettingIsStoredAndReadByTheLiveWallpaper() {
        val context: Context = RuntimeEnvironment.getApplication()
        val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        // The wallpaper settings store as app/di ModuleDefinitions 6 builds it, in Koin for the service.
        val scheduler = AutoChangeScheduler(
            DataStoreFactory.create(WallpaperSettingsFile, scope = scope) { File(context.filesDir, "settings_test.json") },
            context
        )
        loadKoinModules(module { single { scheduler } })
        // The settings screen's view model as the app's graph builds it.
        val viewModel = GlobalContext.get().get<SettingsViewModel>()
        val store = GlobalContext.get().get<SettingsStore>()

        val items = viewModel.uiState.value.sections.flatMap { it.items }
        val disableScroll = items.filterIsInstance<SwitchSettingsItem>().single { it.key == SettingKey.DISABLE_SCROLL }
        assertEquals(true, disableScroll.enabled)
        disableScroll.onChange(false)
        viewModel.onEvent(SettingsSheetResult("SENSITIVITY", 40))
        items.filterIsInstance<SwitchSettingsItem>().single { it.key == SettingKey.NOTIFICATIONS }.onChange(false)
        // The about row opens the address of the graph's remote config.
        items.filterIsInstance<NormalSettingsItem>().single { it.key == SettingKey.ABOUT_US }.action()
        assertEquals(OpenUrl("http://vendor.example/apps/wallpaper/about.html"), runBlocking { withTimeout(10_000) { viewModel.effects.first() } })

        val wallpaper = Robolectric.buildService(Pixel4DWallpaper::class.java).create().get()
        val read = awaitValue(false to 40) {
            runBlocking { wallpaper.scheduler.value.repository.data.first() }.let { it.disableScroll to it.parallaxEffect }
        }
        assertEquals(false to 40, read)
        assertEquals(SettingsState(false, false), awaitValue(SettingsState(false, false)) {
            runBlocking { store.settingsFlow().first() as SettingsState }
        })
        scope.cancel()
    }
}

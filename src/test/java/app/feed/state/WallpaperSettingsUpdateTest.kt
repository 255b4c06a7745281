package app.feed.state

import androidx.datastore.core.DataStoreFactory
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import com.`in`.w3d.AppTestSupport
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The settings toggles and the interval slider write through these field updaters
 * (ApplyToggleA, DispatchSettingUpdate); the live wallpaper reads the stored WallpaperSettings back.
 */
@RunWith(RobolectricTestRunner::class)
class WallpaperSettingsUpdateTest {
    @get:Rule
    val app = AppTestSupport()

    @Test
    fun changedSettingIsStoredAndReadBack() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val file = File(context.filesDir, "wallpaper_settings.json")
        val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        val store = DataStoreFactory.create(WallpaperSettingsFile, scope = scope) { file }

        store.updateData(ErrorStateReducer(false, null) as suspend (WallpaperSettings) -> WallpaperSettings)
        store.updateData(PageSizeStateReducer(2 * 3_600_000, null) as suspend (WallpaperSettings) -> WallpaperSettings)

        val read = store.data.first()
        assertEquals(false, read.disableScroll)
        assertEquals(7_200_000, read.autoChangeInterval)
        assertEquals(true, read.zoomOnUnlock)
        // What reached the file, as a second reader of the store sees it.
        assertEquals(read, WallpaperSettingsFile.readFrom(file.inputStream()))
        scope.coroutineContext[kotlinx.coroutines.Job]!!.cancel()
    }
}

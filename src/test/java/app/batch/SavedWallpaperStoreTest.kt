package app.batch

import androidx.datastore.core.DataStoreFactory
import app.login2.WallpaperCallback
import app.user.model.UserModel
import app.wallpaper.model.NoThumbContent
import app.wallpaper.model.LocalLayerSource
import app.wallpaper.model.WallpaperLocal
import app.wallpaper.model.WallpaperModel
import app.wallpaper2.WallpaperRepository2
import batch.BatchFactory
import java.nio.file.Paths
import java.time.LocalDateTime
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import app.login2.startServer
import com.`in`.w3d.AppTestSupport
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import wallpaper.WallpaperPrefsSupplier
import app.wallpaper.model.AnimatedLayer
import app.wallpaper.model.Network
import app.wallpaper6.Failed
import app.wallpaper6.LayerDownloader
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.rules.TemporaryFolder
import org.koin.core.context.GlobalContext
import wallpaper.ApiFailure

/**
 * The saved-wallpaper store on its DataStore file (built as app/di ModuleDefinitions 7 builds it):
 * saving a created wallpaper twice keeps one entry, the newest, and the shared set gets its thumb.
 */
@RunWith(RobolectricTestRunner::class)
class SavedWallpaperStoreTest {
    @get:Rule
    val app = AppTestSupport()

    @get:Rule
    val tmp = TemporaryFolder()


    @Suppress("UNCHECKED_CAST")
    @Test
    fun updateWallpaperReplacesTheCreatedEntryAndRefreshesTheSharedSet() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val dataStore = DataStoreFactory.create(BatchFactory(0), produceFile = WallpaperPrefsSupplier(context, 0))
        val shared = WallpaperRepository2(WallpaperCallback())
        shared.updateWallpapers(listOf(WallpaperModel(
            name = "w", key = "k1", layerInfo = emptyList(), thumbContent = NoThumbContent,
            uploadDateTime = LocalDateTime.of(2024, 1, 1, 0, 0), downloads = 0, likes = 0, comments = 0,
            isLiked = false, user = UserModel("", "u", "u", 0, 0, 0, 0, false))))
        val store = WallpaperRepository(dataStore, shared)

        store.updateWallpaper(WallpaperLocal(name = "first", key = "k1", layerInfo = emptyList(), thumbContent = LocalLayerSource(Paths.get("a.png"))))
        store.updateWallpaper(WallpaperLocal(name = "second", key = "k1", layerInfo = emptyList(), thumbContent = LocalLayerSource(Paths.get("b.png"))))

        val created = store.secondSource.first() as List<WallpaperLocal>
        assertEquals(listOf("second"), created.map { it.name })
        assertEquals(LocalLayerSource(Paths.get("b.png")), shared.state.value.single().thumbContent)
    }

    /**
     * Error branches on the app's Koin graph and the server stand-in: a wallpaper whose layer file
     * the server does not hold is marked failed by LayerDownloader and no local copy is stored; with
     * the server gone, a feed page is an ApiFailure.
     */
    @Suppress("UNCHECKED_CAST")
    @Test
    fun failedDownloadStoresNothingAndAnUnreachableServerIsAFailure() = runBlocking {
        val server = startServer(tmp.root.toPath())
        val koin = GlobalContext.get()
        val missing = server.baseUrl() + "files/nobody/missing.png"
        val item = WallpaperModel(
            name = "gone", key = "gone", layerInfo = listOf(AnimatedLayer(Network(missing, missing), false)),
            thumbContent = NoThumbContent, uploadDateTime = LocalDateTime.of(2024, 1, 1, 0, 0), downloads = 0,
            likes = 0, comments = 0, isLiked = false, user = UserModel("", "u", "u", 0, 0, 0, 0, false)
        )
        val downloader = koin.get<LayerDownloader>()
        downloader.startLoading(item)
        val states = LayerDownloader::class.java.getDeclaredField("layerStates").apply { isAccessible = true }
            .get(downloader) as kotlinx.coroutines.flow.StateFlow<Map<String, Any>>
        val deadline = System.currentTimeMillis() + 20_000
        // Progress(0) first, then Failed once the layer's download is refused.
        while (states.value["gone"] != Failed && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals(Failed, states.value["gone"])
        assertNull(koin.get<WallpaperRepository>().getLocalWallpaper("gone"))

        server.stop()
        assertTrue(koin.get<WallpaperApi>().getFeedWallpapers(0, 20, 0, 0) is ApiFailure)
    }
}

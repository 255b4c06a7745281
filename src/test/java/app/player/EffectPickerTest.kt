package app.player

import android.os.Looper
import androidx.datastore.core.DataStoreFactory
import androidx.lifecycle.viewModelScope
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import app.batch.LoaderCache
import app.batch.WallpaperApi
import app.bitmap.MediaRepository
import app.create.AddLayer
import app.create.EditorContent
import app.create.EditorViewModel as Editor
import app.create.Effect as EffectItem
import app.effects.storage.EffectsStore
import app.image.ImageProcessor
import app.login2.ServerGraph
import app.login2.WallpaperCallback
import app.navigation2.BuyEffectSheet
import app.user.model.UserStatus
import app.wallpaper.model.Local
import app.wallpaper.users.LayerVisibilityManager
import app.wallpaper2.WallpaperRepository
import app.wallpaper2.WallpaperRepository2
import app.wallpaper6.DownloadApi
import app.wallpaper6.FileLoader
import app.wallpaper6.LayerDownloader
import app.batch.WallpaperRepository as SavedWallpapers
import batch.BatchFactory
import coil.ImageLoader
import com.`in`.w3d.AppTestSupport
import java.nio.file.Files
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import layer.model.Effect
import layer.model.LayerModel
import layers.LayerRepository
import mvi.MviEffect
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import wallpaper.WallpaperPrefsSupplier
import wallpaper2.WallpaperCache
import wallpaperservice.WallpaperService2

/**
 * The editor's effect picker: an effect the user hasn't bought opens its buy sheet (billing stand-in
 * unpaid); once owned, picking it adds an effect layer to the editor.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class EffectPickerTest {
    @get:Rule
    val app = AppTestSupport()

    @get:Rule
    val tmp = TemporaryFolder()

    private val context = RuntimeEnvironment.getApplication()

    private fun <T> await(value: () -> T?): T {
        repeat(2000) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(10)
        }
        fail("timed out")
        throw AssertionError()
    }

    @Test
    fun pickedEffectNeedsToBeOwned() {
        val dir = tmp.root.toPath()
        val graph = ServerGraph(context, dir)
        try {
            val layers = LayerVisibilityManager(
                LayerRepository(WallpaperCache(), wallpaper2.WallpaperRepository(graph.retrofit.create(db.WallpaperApi::class.java), graph.errorReporter))
            )
            val cache = SimpleCache(dir.resolve("exo_cache").toFile(), NoOpCacheEvictor(), StandaloneDatabaseProvider(context))
            val picker = EditorViewModel(false, layers, cache, graph.userRepository, DefaultDataSource.Factory(context), MediaRepository(context))
            val sent = mutableListOf<MviEffect>()
            picker.viewModelScope.launch { picker.effects.collect { sent += it } }

            val effectDir = Files.createDirectories(dir.resolve("rain"))
            val rain = Effect(Local(effectDir), "rain", "file://$effectDir/thumb.png", "")
            val users = graph.userRepository.userStore

            // A free user without the effect meets its buy sheet.
            runBlocking { users.saveUserStatus(UserStatus(isProUser = false, isSuperUser = false)) }
            picker.onEvent(AuthState(rain))
            assertEquals(BuyEffectSheet("rain"), await { (sent.lastOrNull() as? Navigate)?.destination })

            // Owned, the effect goes back to the editor and becomes its layer.
            runBlocking { users.saveUserStatus(UserStatus(isProUser = false, isSuperUser = false, effectsBought = setOf("rain"))) }
            picker.onEvent(AuthState(rain))
            val picked = await { (sent.lastOrNull() as? ItemUpdateEvent)?.item as? LayerModel }

            val shared = WallpaperRepository2(WallpaperCallback())
            val saved = SavedWallpapers(DataStoreFactory.create(BatchFactory(0), produceFile = WallpaperPrefsSupplier(context, 0)), shared)
            val downloader = LayerDownloader(
                dir.resolve("files"), graph.retrofit.create(DownloadApi::class.java), FileLoader(), EffectsStore(context), saved, shared, graph.errorReporter
            )
            val wallpapers = WallpaperRepository(
                LoaderCache(shared),
                WallpaperApi(graph.retrofit.create(WallpaperService2::class.java), graph.userRepository, graph.errorReporter),
                saved,
                graph.userRepository
            )
            val processor = ImageProcessor(Files.createDirectories(dir.resolve("cache")), context, ImageLoader(context), graph.errorReporter)
            val editor = Editor(null, downloader, wallpapers, shared, processor, graph.userRepository)
            editor.onEvent(AddLayer(picked))
            val content = await { (editor.uiState.value.content as? EditorContent)?.takeIf { it.mainLayers.size == 1 } }
            assertEquals(EffectItem::class, content.mainLayers.single()::class)
            cache.release()
        } finally {
            graph.server.stop()
        }
    }
}

package app.wallpaper7

import android.graphics.Bitmap
import android.graphics.Color
import app.effects.storage.EffectsStore
import app.image.ImageProcessor
import app.login2.ServerGraph
import app.remoteconfig.RemoteConfig
import app.remoteconfig.RemoteConfigKey
import app.wallpaper.model.AnimatedLayer
import app.wallpaper.model.Local
import app.wallpaper.model.LocalLayerSource
import app.wallpaper.model.WallpaperLocal
import app.wallpaper2.WallpaperRepository2
import app.wallpaper6.DownloadApi
import app.wallpaper6.FileLoader
import app.wallpaper6.LayerDownloader
import app.login2.WallpaperCallback
import androidx.datastore.core.DataStoreFactory
import app.batch.WallpaperRepository as SavedWallpapers
import batch.BatchFactory
import coil.ImageLoader
import com.`in`.w3d.AppTestSupport
import com.nicdahlquist.pngquant.LibPngQuant
import java.nio.file.Files
import java.nio.file.Path
import kotlinx.coroutines.runBlocking
import model.LayerFactory
import model.toExportLayer
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import wallpaper.WallpaperPrefsSupplier

/**
 * A project exported by the editor is posted through startSave to the server stand-in, which then
 * holds its files and lists it in the feed and in the poster's profile; with the upload server
 * gone the save reports failure and the exported files stay.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class PostWallpaperTest {
    @get:Rule
    val app = AppTestSupport()

    @get:Rule
    val tmp = TemporaryFolder()

    private val context = RuntimeEnvironment.getApplication()

    private fun project(dir: Path, graph: ServerGraph): WallpaperLocal = runBlocking {
        val picked = listOf(Color.BLUE, Color.GREEN).mapIndexed { i, color ->
            val file = dir.resolve("picked$i.png").toFile()
            val bitmap = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            LayerFactory.create(i, layer.model.Image(Local(file.toPath()), "picked$i", false)).toExportLayer()
        }
        val processor = ImageProcessor(Files.createDirectories(dir.resolve("cache")), context, ImageLoader(context), graph.errorReporter)
        processor.export(picked)!!.copy(name = "Blue hills", key = "blue_hills", tags = listOf("sky"))
    }

    private fun uploads(dir: Path, graph: ServerGraph, uploadUrl: String): WallpaperRepository {
        val effects = EffectsStore(context)
        val shared = WallpaperRepository2(WallpaperCallback())
        val saved = SavedWallpapers(
            DataStoreFactory.create(BatchFactory(0), produceFile = WallpaperPrefsSupplier(context, 0)), shared
        )
        val downloader = LayerDownloader(
            dir.resolve("files"), graph.retrofit.create(DownloadApi::class.java), FileLoader(), effects, saved, shared, graph.errorReporter
        )
        val config = object : RemoteConfig {
            override fun getString(key: RemoteConfigKey, defaultValue: String) =
                if (key == RemoteConfigKey.UPLOAD_SERVER_URL) uploadUrl else defaultValue
        }
        return WallpaperRepository(
            context, dir.resolve("files"), config, graph.retrofit.create(UploadClient::class.java), effects, downloader, LibPngQuant(), graph.errorReporter
        )
    }

    private fun get(url: String) = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body!!.string() }

    @Test
    fun postedProjectIsHeldAndListedByTheServer() = runBlocking {
        val dir = tmp.root.toPath()
        val graph = ServerGraph(context, dir)
        try {
            graph.userRepository.registerUser(1, "google-ann", "Ann", "", "ann@example.com")
            val uid = graph.userRepository.getCurrentUserId()!!
            val wallpaper = project(dir, graph)
            val base = graph.server.baseUrl().trimEnd('/')
            val repository = uploads(dir, graph, base)

            assertTrue(repository.startSave(wallpaper, null, uid, false))

            val held = Files.walk(dir.resolve("server/user/$uid")).use { s -> s.filter { Files.isRegularFile(it) }.count() }
            assertEquals(wallpaper.layerInfo.size + 1L, held)
            assertTrue(get("$base/feed").contains("Blue hills"))
            assertTrue(get("$base/profile?user_id=$uid").contains("Blue hills"))
            assertEquals(emptyList<Throwable>(), graph.reported)
        } finally {
            graph.server.stop()
        }
    }

    @Test
    fun failedUploadReportsFailureAndKeepsTheLocalCopy() = runBlocking {
        val dir = tmp.root.toPath()
        val graph = ServerGraph(context, dir)
        try {
            graph.userRepository.registerUser(1, "google-ann", "Ann", "", "ann@example.com")
            val uid = graph.userRepository.getCurrentUserId()!!
            val wallpaper = project(dir, graph)
            // The upload server answers nowhere: every file upload fails.
            val repository = uploads(dir, graph, "http://127.0.0.1:1")

            assertFalse(repository.startSave(wallpaper, null, uid, false))

            wallpaper.layerInfo.forEach { assertTrue(Files.exists(((it as AnimatedLayer).content as Local).filePath)) }
            assertTrue(Files.exists((wallpaper.thumbContent as LocalLayerSource).filePath))
            assertFalse(get("${graph.server.baseUrl()}feed").contains("Blue hills"))
        } finally {
            graph.server.stop()
        }
    }
}

/*
 * Runs the wallpaper posting path end to end under Robolectric. graph() points the Koin graph that
 * the application started at a local StubServer for the API, and at a chosen upload address
 * through Firebase Remote Config defaults. project() writes two solid-colour PNGs and exports them
 * through ImageProcessor. Each test registers a user, then calls WallpaperRepository.startSave.
 * The success test checks the files the server stored on disk and what its feed and profile
 * endpoints return. The failure test uses an address that never answers, and checks that startSave
 * returns false and that the exported files remain.
 */
package app.wallpaper7

import android.graphics.Bitmap
import android.graphics.Color
import app.image.ImageProcessor
import app.login2.UserRepository
import app.remoteconfig.RemoteConfig
import app.remoteconfig.RemoteConfigKey
import app.wallpaper.model.AnimatedLayer
import app.wallpaper.model.Local
import app.wallpaper.model.LocalLayerSource
import app.wallpaper.model.WallpaperLocal
import com.`in`.w3d.AppTestSupport
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import java.nio.file.Files
import java.nio.file.Path
import kotlinx.coroutines.runBlocking
import model.LayerFactory
import model.toExportLayer
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import server.StubServer

/**
 * A project exported by the editor is posted through startSave (the program's Koin graph, pointed at
 * the server stand-in) which then holds its files and lists it in the feed and in the poster's
 * profile; with the upload server gone the save reports failure and the exported files stay.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class PostWallpaperTest {
    /**
     * After each test, stops the Koin graph and puts back the JVM's crash handler, so the next
     * test's application start gets a fresh graph.
     */
    @get:Rule
    val app = AppTestSupport()

    /**
     * Holds both the exported project files and the server's storage root, and is deleted after
     * each test.
     */
    @get:Rule
    val tmp = TemporaryFolder()

    /** The graph AppLWP started: API base url on the server; the upload server as Remote Config gives it. */
    private fun graph(server: StubServer, uploadUrl: String): Koin {
        // GlobalContext holds the graph that the application's onCreate started, so this reuses
        // that graph rather than building a second one.
        val koin = GlobalContext.get()
        // Definitions that read the baseUrl property get the server's address, provided they are
        // first resolved after this line.
        koin.setProperty("baseUrl", server.baseUrl())
        // Resolved only for the side effects of creating it; the returned instance is discarded.
        koin.get<RemoteConfig>()
        // Writing into the defaults cache makes the upload server key answer uploadUrl without any
        // fetch.
        koin.get<FirebaseRemoteConfig>().defaultsCache.put(ConfigContainer.newBuilder().apply {
            configsJson = JSONObject(mapOf(RemoteConfigKey.UPLOAD_SERVER_URL.value to uploadUrl))
        }.build())
        return koin
    }

    /**
     * Each layer is a 256x256 PNG of one colour, written to dir, wrapped as a local Image layer
     * and turned into an export layer. The name, key and tags are set on the exported result
     * afterwards, and the feed assertions look for that name.
     */
    private fun project(dir: Path, koin: Koin): WallpaperLocal = runBlocking {
        val picked = listOf(Color.BLUE, Color.GREEN).mapIndexed { i, color ->
            val file = dir.resolve("picked$i.png").toFile()
            val bitmap = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            // The index i is both the layer position passed to LayerFactory and the file suffix,
            // so the files are picked0.png and picked1.png.
            LayerFactory.create(i, layer.model.Image(Local(file.toPath()), "picked$i", false)).toExportLayer()
        }
        // The !! fails the test at once if export returns null.
        koin.get<ImageProcessor>().export(picked)!!.copy(name = "Blue hills", key = "blue_hills", tags = listOf("sky"))
    }

    /**
     * Blocking GET that returns the body as text; use closes the response even when reading fails.
     */
    private fun get(url: String) = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body!!.string() }

    @Test
    fun postedProjectIsHeldAndListedByTheServer() = runBlocking {
        val dir = tmp.root.toPath()
        // Port 0 lets the server pick a free port. Its files live under dir/server, beside the
        // exported project.
        val server = StubServer.start(0, dir.resolve("server"))
        try {
            // baseUrl ends with a slash, so it is trimmed before the paths below add their own.
            // The same address also serves as the upload server.
            val base = server.baseUrl().trimEnd('/')
            val koin = graph(server, base)
            val users = koin.get<UserRepository>()
            users.registerUser(1, "google-ann", "Ann", "", "ann@example.com")
            // The !! fails the test if registering did not leave a current user.
            val uid = users.getCurrentUserId()!!
            val wallpaper = project(dir, koin)

            assertTrue(koin.get<WallpaperRepository>().startSave(wallpaper, null, uid, false))

            // Counts the regular files at any depth under the user's folder on the server.
            val held = Files.walk(dir.resolve("server/user/$uid")).use { s -> s.filter { Files.isRegularFile(it) }.count() }
            // One file per layer plus one more, so 3 for this two-layer project.
            assertEquals(wallpaper.layerInfo.size + 1L, held)
            assertTrue(get("$base/feed").contains("Blue hills"))
            assertTrue(get("$base/profile?user_id=$uid").contains("Blue hills"))
        } finally {
            // Stopped in finally, so a failed assertion still frees the port.
            server.stop()
        }
    }

    @Test
    fun failedUploadReportsFailureAndKeepsTheLocalCopy() = runBlocking {
        val dir = tmp.root.toPath()
        val server = StubServer.start(0, dir.resolve("server"))
        try {
            // The upload server answers nowhere: every file upload fails.
            val koin = graph(server, "http://127.0.0.1:1")
            val users = koin.get<UserRepository>()
            users.registerUser(1, "google-ann", "Ann", "", "ann@example.com")
            val uid = users.getCurrentUserId()!!
            val wallpaper = project(dir, koin)

            // A failed upload must come back as false rather than as an exception.
            assertFalse(koin.get<WallpaperRepository>().startSave(wallpaper, null, uid, false))

            // The casts expect every exported layer to be an AnimatedLayer with Local content, and
            // fail the test otherwise.
            wallpaper.layerInfo.forEach { assertTrue(Files.exists(((it as AnimatedLayer).content as Local).filePath)) }
            assertTrue(Files.exists((wallpaper.thumbContent as LocalLayerSource).filePath))
            // No trimming here, because baseUrl already ends with a slash.
            assertFalse(get("${server.baseUrl()}feed").contains("Blue hills"))
        } finally {
            server.stop()
        }
    }
}

package app.wallpaper

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.AnnotatedString
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavHostController
import app.create.Upload
import app.image.ImageProcessor
import app.login2.Semantics
import app.login2.Semantics.Companion.click
import app.login2.Semantics.Companion.clickable
import app.login2.Semantics.Companion.clickables
import app.login2.Semantics.Companion.find
import app.login2.Semantics.Companion.held
import app.login2.onServer
import app.login2.post
import app.login2.signIn
import app.remoteconfig.RemoteConfig
import app.remoteconfig.RemoteConfigKey
import app.wallpaper.model.Local
import app.wallpaper2.WallpaperRepository2
import com.`in`.w3d.AppTestSupport
import com.`in`.w3d.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.parallax.app.MainActivity
import java.net.InetAddress
import java.net.ServerSocket
import java.nio.file.Files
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StubServer

/**
 * The post screen of a project the editor exported, in the program started from its launcher
 * activity on the server stand-in (Ann signed in): the files go to the host the "baseUrl" setting
 * names, the tags typed go with the wallpaper; the screen answers a failed and a finished post (a
 * loading button takes no tap) and leaves after the finished one; the new post shows in the feed
 * tab and in the profile tab.
 */
@RunWith(RobolectricTestRunner::class)
class PostScreenTest {
    @get:Rule
    val app = AppTestSupport()

    @get:Rule
    val tmp = TemporaryFolder()

    private lateinit var screen: Semantics
    private lateinit var navController: NavHostController

    /** The launcher activity on its feed tab, on Ann's session. */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun start(koin: Koin): String {
        val ann = runBlocking { koin.signIn("Ann") }
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val composeView = find(Robolectric.buildActivity(MainActivity::class.java, main).setup().get().window.decorView, AbstractComposeView::class.java)!!
        screen = Semantics(composeView)
        screen.waitFor("bar not shown") { clickables(screen.node).size >= 5 }
        navController = held(composeView, NavHostController::class.java)!!
        return ann
    }

    /** The post screen of a two-layer project, as the editor's Next opens it, named [name] and tagged [tags]. */
    private fun postScreen(koin: Koin, name: String, tags: String = "") {
        val project = runBlocking {
            val picked = listOf(Color.BLUE, Color.GREEN).mapIndexed { i, color ->
                val file = tmp.newFile("picked$i.png")
                Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
                    .let { bitmap -> file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
                LayerFactory.create(i, layer.model.Image(Local(file.toPath()), "picked$i", false)).toExportLayer()
            }
            koin.get<ImageProcessor>().export(picked)!!
        }
        koin.get<WallpaperRepository2>().updateWallpapers(listOf(project))
        navController.navigate(Upload(project.key))
        // The post screen alone: its name and tags fields in place of the feed's search field.
        screen.waitFor("post screen not shown") {
            clickable(screen.node, text(R.string.upload_apply)) != null && screen.all().count { it.config.contains(SemanticsActions.SetText) } == 2
        }
        val (nameField, tagsField) = screen.all().filter { it.config.contains(SemanticsActions.SetText) }
        nameField.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(name))
        tagsField.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(tags))
        screen.waitFor("name not taken") { !disabled(apply()) }
    }

    private fun text(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    private fun apply() = clickable(screen.node, text(R.string.upload_apply))!!

    private fun disabled(node: SemanticsNode) = node.config.contains(SemanticsProperties.Disabled)

    /** Remote Config's upload host, standing over the server address the "baseUrl" setting gives. */
    private fun uploadHost(koin: Koin, url: String) {
        koin.get<RemoteConfig>()
        koin.get<FirebaseRemoteConfig>().defaultsCache.put(ConfigContainer.newBuilder().apply {
            configsJson = JSONObject(mapOf(RemoteConfigKey.UPLOAD_SERVER_URL.value to url))
        }.build())
    }

    /**
     * Runs the main looper task by task until [done] holds, failing after [seconds]: a loading
     * button's spinner asks for frame after frame, so the looper never idles while it shows.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun until(what: String, seconds: Long = 60, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + seconds * 1000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "$what: " + screen.texts() }
            shadowOf(Looper.getMainLooper()).runOneTask()
            screen.root.measureAndLayoutForTest()
            Thread.sleep(2)
        }
    }

    private fun onPostScreen() = navController.currentDestination!!.hasRoute(Upload::class)

    private fun get(url: String) = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body!!.string() }

    @Test
    fun postedFilesGoToTheServerTheBaseUrlNames() = onServer(tmp.root.toPath()) { koin, server ->
        val ann = start(koin)
        postScreen(koin, "Lagoon Light", "sea, dusk")
        click(apply())

        // Its two layers and its thumbnail, in the poster's folder; then the wallpaper itself, with its tags.
        val folder = tmp.root.toPath().resolve("server/user/$ann")
        fun files() = if (Files.notExists(folder)) 0 else Files.walk(folder).use { s -> s.filter { Files.isRegularFile(it) }.count() }
        until("files not on the server") { files() == 3L }
        until("not in the feed") { get("${server.baseUrl()}feed").contains("Lagoon Light") }
        val feed = get("${server.baseUrl()}feed")
        assertTrue(feed, feed.contains("\"tags\":[\"sea\",\"dusk\"]"))
    }

    @Test
    fun postScreenAnswersAndLeavesAfterAFinishedPost() = onServer(tmp.root.toPath()) { koin, server ->
        start(koin)
        // An upload host that takes the files and never answers, until it closes.
        val silent = ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))
        uploadHost(koin, "http://127.0.0.1:${silent.localPort}")
        postScreen(koin, "Lagoon Light")
        click(apply())
        until("apply not loading") { disabled(apply()) }
        silent.close()
        until("no failure shown") { text(R.string.upload_failed) in screen.texts() }
        until("apply not back") { !disabled(apply()) }
        assertTrue(onPostScreen())

        uploadHost(koin, server.baseUrl().trimEnd('/'))
        click(apply())
        until("no answer shown") { text(R.string.upload_complete) in screen.texts() }
        assertFalse(onPostScreen())
        assertEquals(1, Regex("Lagoon Light").findAll(get("${server.baseUrl()}feed")).count())
    }

    @Test
    fun newPostShowsInTheFeedTabAndTheProfileTab() = onServer(tmp.root.toPath()) { koin, server ->
        runBlocking { koin.post(koin.signIn("Ingrid"), "Fjord Mist", "fjord") }
        start(koin)
        fun cards() = screen.texts().count { it.startsWith("\u2661") }
        fun tab(index: Int) = click(clickables(screen.node).takeLast(5)[index])
        screen.waitFor("feed not shown") { cards() == 1 }
        tab(4)
        screen.waitFor("profile not shown") { text(R.string.profile_posts) in screen.texts() }
        tab(1)
        screen.waitFor("feed not back") { cards() == 1 }

        uploadHost(koin, server.baseUrl().trimEnd('/'))
        postScreen(koin, "Lagoon Light")
        click(apply())
        until("post screen not left") { !onPostScreen() }
        until("new post not in the feed") { cards() == 2 }
        tab(4)
        until("new post not in the profile") { cards() == 1 }
    }
}

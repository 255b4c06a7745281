package app.feed

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import app.login2.UserRepository
import app.upload.wallpaper.UploadWallpaperRequestModel
import app.wallpaper7.UploadClient
import app.login2.Semantics.Companion.find
import app.login2.Semantics.Companion.texts
import com.`in`.w3d.AppTestSupport
import com.parallax.app.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import server.StubServer
import java.time.Duration

/**
 * The feed tab while the server is stopped: the error view with retry in place of the first page,
 * and the feed once retry finds the server running again.
 */
@RunWith(RobolectricTestRunner::class)
class FeedStatesTest {
    @get:Rule
    val app = AppTestSupport()

    @get:Rule
    val tmp = TemporaryFolder()

    @OptIn(ExperimentalComposeUiApi::class)
    @Test
    fun errorViewThenRetryLoads() {
        val koin = GlobalContext.get()
        val data = tmp.root.toPath().resolve("server")
        fun post(server: StubServer) = runBlocking {
            koin.setProperty("baseUrl", server.baseUrl())
            val users = koin.get<UserRepository>()
            users.registerUser(1, "google-ann", "Ann", "", "ann@example.com")
            val uploads = koin.get<Retrofit>().create(UploadClient::class.java)
            for (i in 1..3) {
                uploads.upload(UploadWallpaperRequestModel("Wall $i", "w$i", "thumb.png", 10, mutableListOf(), mutableListOf()), users.getCurrentUserId()!!)
            }
        }
        // A signed-in user with posted wallpapers; then the server stops.
        var server: StubServer? = StubServer.start(0, data)
        val port = server!!.port()
        post(server)
        server.stop()
        server = null
        koin.get<OkHttpClient>().connectionPool.evictAll() // no kept-alive connection to the stopped server
        try {
            val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            val activity = Robolectric.buildActivity(MainActivity::class.java, main).setup().get()
            val root = find(find(activity.window.decorView, AbstractComposeView::class.java)!!, RootForTest::class.java)!!
            fun texts() = texts(root.semanticsOwner.unmergedRootSemanticsNode)
            fun idle(until: () -> Boolean, what: String) {
                val deadline = System.currentTimeMillis() + 20_000
                while (!until()) {
                    check(System.currentTimeMillis() < deadline) { "$what not shown: " + texts() }
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                    root.measureAndLayoutForTest()
                    Thread.sleep(20)
                }
            }

            // The feed's first page fails: the error view with its retry.
            idle({ "Retry" in texts() }, "error view")

            // The server is back with the posted wallpapers: retry loads the feed.
            server = StubServer.start(port, data)
            post(server)
            click(root.semanticsOwner.unmergedRootSemanticsNode, "Retry")
            idle({ "Wallpapers" in texts() && texts().count { it.startsWith("\u2661 ") } >= 2 }, "feed")
        } finally {
            server?.stop()
        }
    }

    private fun click(node: SemanticsNode, text: String): Boolean {
        if (node.config.contains(SemanticsActions.OnClick) && text in texts(node)) {
            node.config[SemanticsActions.OnClick].action!!.invoke()
            return true
        }
        return node.children.any { click(it, text) }
    }
}

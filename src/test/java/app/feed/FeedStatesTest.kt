package app.feed

import android.content.Intent
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.AbstractComposeView
import app.login2.Semantics
import app.login2.Semantics.Companion.click
import app.login2.Semantics.Companion.clickable
import app.login2.Semantics.Companion.find
import app.login2.post
import app.login2.signIn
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
import okhttp3.OkHttpClient
import server.StubServer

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
            val ann = koin.signIn("Ann")
            for (i in 1..3) koin.post(ann, "Wall $i", "w$i")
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
            val screen = Semantics(find(activity.window.decorView, AbstractComposeView::class.java)!!)
            fun texts() = screen.texts()
            fun idle(until: () -> Boolean, what: String) = screen.waitFor("$what not shown", condition = until)

            // The feed's first page fails: the error view with its retry.
            idle({ "Retry" in texts() }, "error view")

            // The server is back with the posted wallpapers: retry loads the feed.
            server = StubServer.start(port, data)
            post(server)
            click(clickable(screen.node, "Retry")!!)
            idle({ "Wallpapers" in texts() && texts().count { it.startsWith("\u2661 ") } >= 2 }, "feed")
        } finally {
            server?.stop()
        }
    }
}

package app.feed

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.login2.UserRepository
import app.upload.wallpaper.UploadWallpaperRequestModel
import app.wallpaper7.UploadClient
import com.`in`.w3d.AppTestSupport
import com.parallax.app.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import server.StubServer
import java.time.Duration

/**
 * The program started as the app starts, with wallpapers posted to the server stand-in: the main
 * screen's feed tab shows the feed, the posting user in the top-users row and a cell (with its
 * like count) for the wallpapers in view.
 */
@RunWith(RobolectricTestRunner::class)
class FeedTabTest {
    @get:Rule
    val app = AppTestSupport()

    @get:Rule
    val tmp = TemporaryFolder()

    @OptIn(ExperimentalComposeUiApi::class)
    @Test
    fun feedTabShowsThePostedWallpapers() {
        val server = StubServer.start(0, tmp.root.toPath().resolve("server"))
        try {
            val koin = GlobalContext.get()
            koin.setProperty("baseUrl", server.baseUrl())
            runBlocking {
                val users = koin.get<UserRepository>()
                users.registerUser(1, "google-ann", "Ann", "", "ann@example.com")
                val ann = users.getCurrentUserId()!!
                val uploads = koin.get<Retrofit>().create(UploadClient::class.java)
                for (i in 1..3) {
                    uploads.upload(UploadWallpaperRequestModel("Wall $i", "w$i", "thumb.png", 10, mutableListOf(), mutableListOf()), ann)
                }
            }
            val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            val activity = Robolectric.buildActivity(MainActivity::class.java, main).setup().get()
            val root = find(find(activity.window.decorView, AbstractComposeView::class.java)!!, RootForTest::class.java)!!

            fun texts() = texts(root.semanticsOwner.unmergedRootSemanticsNode)
            val deadline = System.currentTimeMillis() + 20_000
            // The small window shows the users row, the title and the first row of two cells.
            while ("Wallpapers" !in texts() || texts().count { it.startsWith("\u2661 ") } < 2) {
                check(System.currentTimeMillis() < deadline) { "feed not shown: " + texts() }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                root.measureAndLayoutForTest()
                Thread.sleep(20)
            }
            assertTrue(texts().toString(), "Ann" in texts())

            // A tapped cell opens that wallpaper's details screen, which shows its name.
            fun cells(node: SemanticsNode): List<SemanticsNode> =
                (if (node.config.contains(SemanticsActions.OnClick) && texts(node).any { it.startsWith("\u2661 ") }) listOf(node) else emptyList()) +
                    node.children.flatMap { cells(it) }
            cells(root.semanticsOwner.unmergedRootSemanticsNode).first().config[SemanticsActions.OnClick].action!!.invoke()
            while (texts().none { it.startsWith("Wall ") }) {
                check(System.currentTimeMillis() < deadline + 20_000) { "details not shown: " + texts() }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                root.measureAndLayoutForTest()
                Thread.sleep(20)
            }
        } finally {
            server.stop()
        }
    }

    private fun <T> find(view: View, type: Class<T>): T? {
        if (type.isInstance(view)) return type.cast(view)
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                find(view.getChildAt(i), type)?.let { return it }
            }
        }
        return null
    }

    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            node.children.flatMap { texts(it) }
}

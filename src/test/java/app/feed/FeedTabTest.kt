package app.feed

import android.content.Intent
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import app.login2.Semantics
import app.login2.Semantics.Companion.find
import app.login2.Semantics.Companion.texts
import app.login2.onServer
import app.login2.post
import app.login2.signIn
import com.`in`.w3d.AppTestSupport
import com.parallax.app.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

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

    @Test
    fun feedTabShowsThePostedWallpapers() = onServer(tmp.root.toPath()) { koin, _ ->
        runBlocking {
            val ann = koin.signIn("Ann")
            for (i in 1..3) koin.post(ann, "Wall $i", "w$i")
        }
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val activity = Robolectric.buildActivity(MainActivity::class.java, main).setup().get()
        val screen = Semantics(find(activity.window.decorView, AbstractComposeView::class.java)!!)

        // The small window shows the users row, the title and the first row of two cells.
        screen.waitFor("feed not shown") { "Wallpapers" in screen.texts() && screen.texts().count { it.startsWith("\u2661 ") } >= 2 }
        assertTrue(screen.texts().toString(), "Ann" in screen.texts())

        // A tapped cell opens that wallpaper's details screen, which shows its name.
        fun cells(node: SemanticsNode): List<SemanticsNode> =
            (if (node.config.contains(SemanticsActions.OnClick) && texts(node).any { it.startsWith("\u2661 ") }) listOf(node) else emptyList()) +
                node.children.flatMap { cells(it) }
        Semantics.click(cells(screen.node).first())
        screen.waitFor("details not shown", 40) { screen.texts().any { it.startsWith("Wall ") } }
    }
}

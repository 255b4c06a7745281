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
import androidx.compose.ui.text.AnnotatedString
import app.login2.onServer
import app.login2.signIn
import app.login2.post
import com.`in`.w3d.AppTestSupport
import com.parallax.app.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The program started as the app starts, with wallpapers posted to the server stand-in: a search
 * typed in the feed tab's field lists only the matching wallpaper, and clearing the field brings
 * the whole feed back.
 */
@RunWith(RobolectricTestRunner::class)
class FeedSearchTest {
    @get:Rule
    val app = AppTestSupport()

    @get:Rule
    val tmp = TemporaryFolder()

    @OptIn(ExperimentalComposeUiApi::class)
    @Test
    fun searchFieldFiltersTheFeed() {
        onServer(tmp.root.toPath()) { koin, _ ->
            runBlocking {
                val ann = koin.signIn("Ann")
                for ((i, name) in listOf("Wall 1", "Hills", "Wall 3").withIndex()) {
                    koin.post(ann, name, "w$i")
                }
            }
            val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            val activity = Robolectric.buildActivity(MainActivity::class.java, main).setup().get()
            val root = find(find(activity.window.decorView, AbstractComposeView::class.java)!!, RootForTest::class.java)!!

            fun rootNode() = root.semanticsOwner.unmergedRootSemanticsNode
            fun hearts() = texts(rootNode()).count { it.startsWith("\u2661 ") }
            fun waitFor(what: String, condition: () -> Boolean) {
                val deadline = System.currentTimeMillis() + 20_000
                while (!condition()) {
                    check(System.currentTimeMillis() < deadline) { what + ": " + texts(rootNode()) }
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                    root.measureAndLayoutForTest()
                    Thread.sleep(20)
                }
            }
            waitFor("feed not shown") { hearts() >= 2 }

            // The search key sends the typed text: only the matching wallpaper stays.
            val field = all(rootNode()).first { it.config.contains(SemanticsActions.SetText) }
            field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("hills"))
            root.measureAndLayoutForTest()
            all(rootNode()).first { it.config.contains(SemanticsActions.OnImeAction) }
                .config[SemanticsActions.OnImeAction].action!!.invoke()
            waitFor("search not applied") { hearts() == 1 }

            // Clearing the field sends the empty text, which brings the feed back.
            all(rootNode()).first { it.config.contains(SemanticsActions.SetText) }
                .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(""))
            waitFor("search not cleared") { hearts() >= 2 }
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

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            node.children.flatMap { texts(it) }
}

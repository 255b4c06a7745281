package start

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composition
import androidx.compose.runtime.tooling.CompositionData
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import app.feed.FilterType
import app.feed.SortType
import app.feed.WallpaperViewModel
import app.login2.UserRepository
import app.upload.wallpaper.UploadWallpaperRequestModel
import app.wallpaper7.UploadClient
import com.`in`.w3d.AppTestSupport
import com.parallax.app.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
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
 * The program started as the app starts, with two 4D wallpapers and one 3D wallpaper on the server
 * stand-in: the feed's sort button opens the sort/filter sheet above the main screen; choosing
 * "Newest" and only 3D and tapping Done closes the sheet, the feed's view model holds the choice,
 * and its next page, asked with that filter, shows only the 3D wallpaper.
 */
@RunWith(RobolectricTestRunner::class)
class SortFilterSheetTest {
    @get:Rule
    val app = AppTestSupport()

    @get:Rule
    val tmp = TemporaryFolder()

    @OptIn(ExperimentalComposeUiApi::class)
    @Test
    fun sortFilterSheetOpensFromTheFeedAndItsChoiceReachesTheFeed() {
        val server = StubServer.start(0, tmp.root.toPath().resolve("server"))
        try {
            val koin = GlobalContext.get()
            koin.setProperty("baseUrl", server.baseUrl())
            runBlocking {
                val users = koin.get<UserRepository>()
                users.registerUser(1, "google-ann", "Ann", "", "ann@example.com")
                val ann = users.getCurrentUserId()!!
                val uploads = koin.get<Retrofit>().create(UploadClient::class.java)
                for ((i, type) in listOf(1, 1, 2).withIndex()) {
                    uploads.upload(UploadWallpaperRequestModel("Wall $i", "w$i", "thumb.png", 10, mutableListOf(), mutableListOf(), wallpaperType = type), ann)
                }
            }
            val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            val activity = Robolectric.buildActivity(MainActivity::class.java, main).setup().get()
            val composeView = find(activity.window.decorView, AbstractComposeView::class.java)!!
            val root = find(composeView, RootForTest::class.java)!!
            fun rootNode() = root.semanticsOwner.unmergedRootSemanticsNode
            fun hearts() = texts(rootNode()).count { it.startsWith("\u2661 ") }
            fun waitFor(what: String, condition: () -> Boolean) {
                val deadline = System.currentTimeMillis() + 20_000
                while (!condition()) {
                    check(System.currentTimeMillis() < deadline) { "$what: " + texts(rootNode()) }
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                    root.measureAndLayoutForTest()
                    Thread.sleep(20)
                }
            }
            fun click(node: SemanticsNode) = node.config[SemanticsActions.OnClick].action!!.invoke()
            fun row(label: String) = all(rootNode()).first { it.config.contains(SemanticsActions.OnClick) && texts(it) == listOf(label) }

            waitFor("feed not shown") { "Wallpapers" in texts(rootNode()) && hearts() >= 2 }

            // The sort button sits beside the wallpapers title.
            val titleRow = all(rootNode()).first { node -> node.children.any { texts(it) == listOf("Wallpapers") } }
            click(titleRow.children.first { it.config.contains(SemanticsActions.OnClick) && texts(it).isEmpty() })
            waitFor("sheet not shown") { "Done" in texts(rootNode()) }
            assertTrue(texts(rootNode()).containsAll(listOf("Most liked", "Newest", "4D", "3D")))

            click(row("Newest"))
            for ((label, wanted) in listOf("4D" to ToggleableState.Off, "3D" to ToggleableState.On)) {
                if (row(label).config.getOrNull(SemanticsProperties.ToggleableState) != wanted) click(row(label))
            }
            click(row("Done"))

            waitFor("sheet not closed or feed not filtered") { "Done" !in texts(rootNode()) && hearts() == 1 }
            val viewModel = searchFor(slots(composeView), WallpaperViewModel::class.java)!!
            assertEquals(SortType.RECENT, viewModel.sortOrder)
            assertEquals(listOf(FilterType.WALLPAPER_3D), viewModel.selectedCategories)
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

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            node.children.flatMap { texts(it) }

    /** The activity's composition, where the screens keep their view models. */
    private fun slots(view: AbstractComposeView): CompositionData {
        val wrapped = fieldOf(view, AbstractComposeView::class.java) { it is Composition } as Composition
        val original = fieldOf(wrapped, wrapped.javaClass) { it is Composition && it !== wrapped }
        return fieldOf(original!!, original.javaClass) { it is CompositionData } as CompositionData
    }

    private fun <T> searchFor(data: CompositionData, type: Class<T>): T? {
        for (group in data.compositionGroups) {
            group.data.firstOrNull { type.isInstance(it) }?.let { return type.cast(it) }
            searchFor(group, type)?.let { return it }
        }
        return null
    }

    private fun fieldOf(target: Any, type: Class<*>, accept: (Any?) -> Boolean): Any? =
        type.declaredFields.map { it.isAccessible = true; it.get(target) }.firstOrNull(accept)
}

package start

import android.content.Intent
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import app.feed.FilterType
import app.feed.SortType
import app.feed.WallpaperViewModel
import app.login2.Semantics
import app.login2.Semantics.Companion.click
import app.login2.Semantics.Companion.find
import app.login2.Semantics.Companion.held
import app.login2.Semantics.Companion.texts
import app.login2.onServer
import app.login2.post
import app.login2.signIn
import com.`in`.w3d.AppTestSupport
import com.parallax.app.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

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

    @Test
    fun sortFilterSheetOpensFromTheFeedAndItsChoiceReachesTheFeed() = onServer(tmp.root.toPath()) { koin, _ ->
        runBlocking {
            val ann = koin.signIn("Ann")
            for ((i, type) in listOf(1, 1, 2).withIndex()) koin.post(ann, "Wall $i", "w$i", type)
        }
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val activity = Robolectric.buildActivity(MainActivity::class.java, main).setup().get()
        val composeView = find(activity.window.decorView, AbstractComposeView::class.java)!!
        val screen = Semantics(composeView)
        fun hearts() = screen.texts().count { it.startsWith("\u2661 ") }
        fun row(label: String) = screen.all().first { it.config.contains(SemanticsActions.OnClick) && texts(it) == listOf(label) }

        screen.waitFor("feed not shown") { "Wallpapers" in screen.texts() && hearts() >= 2 }

        // The sort button sits beside the wallpapers title.
        val titleRow = screen.all().first { node -> node.children.any { texts(it) == listOf("Wallpapers") } }
        click(titleRow.children.first { it.config.contains(SemanticsActions.OnClick) && texts(it).isEmpty() })
        screen.waitFor("sheet not shown") { "Done" in screen.texts() }
        assertTrue(screen.texts().containsAll(listOf("Most liked", "Newest", "4D", "3D")))

        click(row("Newest"))
        for ((label, wanted) in listOf("4D" to ToggleableState.Off, "3D" to ToggleableState.On)) {
            if (row(label).config.getOrNull(SemanticsProperties.ToggleableState) != wanted) click(row(label))
        }
        click(row("Done"))

        screen.waitFor("sheet not closed or feed not filtered") { "Done" !in screen.texts() && hearts() == 1 }
        val viewModel = held(composeView, WallpaperViewModel::class.java)!!
        assertEquals(SortType.RECENT, viewModel.sortOrder)
        assertEquals(listOf(FilterType.WALLPAPER_3D), viewModel.selectedCategories)
    }
}

/*
 * Both tests start MainActivity with a launcher intent after users and wallpapers are posted
 * through onServer's Koin graph. They then drive the Compose UI through its semantics tree: they
 * find nodes by the action they carry (SetText, OnImeAction, ScrollToIndex), call those actions
 * directly and poll with Semantics.waitFor. The first test counts feed cells by their
 * heart-prefixed like text. The second reads the WallpaperViewModel and NavHostController held by
 * the compose view to check the show-more item and the route it opens.
 */
package app.feed

import android.content.Intent
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavHostController
import app.navigation2.UserSearch
import app.result.Success
import androidx.compose.ui.text.AnnotatedString
import app.login2.onServer
import app.login2.signIn
import app.login2.post
import app.login2.Semantics
import app.login2.Semantics.Companion.all
import app.login2.Semantics.Companion.clickables
import app.login2.Semantics.Companion.held
import app.login2.Semantics.Companion.find
import app.login2.Semantics.Companion.texts
import com.`in`.w3d.AppTestSupport
import com.parallax.app.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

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
            val screen = Semantics(find(activity.window.decorView, AbstractComposeView::class.java)!!)

            // Each feed cell shows a text that starts with the heart and a space, so this counts
            // the cells in the semantics tree.
            fun hearts() = screen.texts().count { it.startsWith("\u2661 ") }
            // Two cells are enough to count the feed as shown; the wait does not need all three
            // posted cells.
            screen.waitFor("feed not shown") { hearts() >= 2 }

            // The search key sends the typed text: only the matching wallpaper stays.
            val field = screen.all().first { it.config.contains(SemanticsActions.SetText) }
            field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("hills"))
            // Lays out again after the text change, so the tree searched next reflects the typed
            // text before the IME action is called.
            screen.root.measureAndLayoutForTest()
            screen.all().first { it.config.contains(SemanticsActions.OnImeAction) }
                .config[SemanticsActions.OnImeAction].action!!.invoke()
            // Exactly one cell must remain, the one for "Hills", which the lower-case query
            // "hills" matches.
            screen.waitFor("search not applied") { hearts() == 1 }

            // Clearing the field sends the empty text, which brings the feed back.
            screen.all().first { it.config.contains(SemanticsActions.SetText) }
                .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(""))
            // No IME action follows the empty text, so this wait shows that clearing the field
            // alone brings the feed back.
            screen.waitFor("search not cleared") { hearts() >= 2 }
        }
    }

    /**
     * Twenty users match the search: the users row ends in the show-more item, which opens the
     * user search for the typed text.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    @Test
    fun showMoreUsersOpensTheUserSearch() {
        onServer(tmp.root.toPath()) { koin, _ ->
            runBlocking {
                // Twenty users, Ann1 to Ann20, all match "ann". The wallpaper is posted with the
                // id that signIn("Ann1") returns, and its name also matches the query.
                for (i in 1..20) koin.signIn("Ann$i")
                koin.post(koin.signIn("Ann1"), "Ann's hills", "w1")
            }
            val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            val activity = Robolectric.buildActivity(MainActivity::class.java, main).setup().get()
            val view = find(activity.window.decorView, AbstractComposeView::class.java)!!
            val screen = Semantics(view)
            // This wait is for the search field rather than for cells: only one wallpaper is
            // posted, so the two-heart check above would not apply.
            screen.waitFor("feed not shown") { screen.all().any { it.config.contains(SemanticsActions.SetText) } }
            screen.all().first { it.config.contains(SemanticsActions.SetText) }
                .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("ann"))
            screen.root.measureAndLayoutForTest()
            screen.all().first { it.config.contains(SemanticsActions.OnImeAction) }
                .config[SemanticsActions.OnImeAction].action!!.invoke()

            // The users row scrolled to its end: the show-more item, a control without text.
            val viewModel = held(view, WallpaperViewModel::class.java)!!
            // The row is scrolled only once the view model's FeedContent says the show-more item
            // exists.
            screen.waitFor("users not found") { ((viewModel.uiState.value.content as? Success)?.data as? FeedContent)?.showMoreUsersButton == true }
            // Looked up again on each call so every read sees the current tree; the first node
            // with a horizontal scroll range is taken as the users row.
            fun row() = screen.all().first { it.config.contains(SemanticsProperties.HorizontalScrollAxisRange) }
            // The 20 users take indices 0 to 19, so index 20 is the item after them, where the
            // show-more item is expected.
            row().config[SemanticsActions.ScrollToIndex].action!!.invoke(20)
            screen.waitFor("show-more not shown") { clickables(row()).any { texts(it).isEmpty() } }
            // Of the row's clickable nodes without text, the last one is taken as the show-more
            // item.
            Semantics.click(clickables(row()).last { texts(it).isEmpty() })
            val navController = held(view, NavHostController::class.java)!!
            screen.waitFor("user search not opened") { navController.currentDestination!!.hasRoute(UserSearch::class) }
        }
    }
}

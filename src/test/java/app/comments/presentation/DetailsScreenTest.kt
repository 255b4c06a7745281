package app.comments.presentation

import android.content.Intent
import androidx.compose.ui.platform.AbstractComposeView
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavHostController
import app.comments.CommentRepository
import app.comments2.CommentsViewModel
import app.comments2.ReviewAction
import app.likes.LikesRepository
import app.login2.Semantics
import app.login2.Semantics.Companion.click
import app.login2.Semantics.Companion.clickable
import app.login2.Semantics.Companion.find
import app.login2.Semantics.Companion.held
import app.login2.onServer
import app.login2.post
import app.login2.routeViewModel
import app.login2.signIn
import app.navigation2.Detail
import app.wallpaper2.SingleWallpaper
import com.`in`.w3d.AppTestSupport
import com.parallax.app.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * A wallpaper's details and comments in the program started as the app starts, over the server
 * stand-in: the card shows the like and puts the likes count on the button that opens the likes
 * list; Edit in a comment's options edits that comment.
 */
@RunWith(RobolectricTestRunner::class)
class DetailsScreenTest {
    @get:Rule
    val app = AppTestSupport()

    @get:Rule
    val tmp = TemporaryFolder()

    private lateinit var activity: MainActivity
    private lateinit var screen: Semantics
    private lateinit var nav: NavHostController

    /**
     * Builds MainActivity and sets it up, then takes the first Compose view under the decor view
     * as the root for semantics queries and the NavHostController that view holds; either lookup
     * failing ends the test with a null-pointer error.
     */
    private fun launch() {
        activity = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
        val view = find(activity.window.decorView, AbstractComposeView::class.java)!!
        screen = Semantics(view)
        nav = held(view, NavHostController::class.java)!!
    }

    /**
     * Waits until a clickable node with this text exists, then looks it up again for the click,
     * since the semantics tree can change between polls.
     */
    private fun tap(text: String) {
        screen.waitFor("no $text") { clickable(screen.node, text) != null }
        click(clickable(screen.node, text)!!)
    }

    @Test
    fun cardShowsTheLikeAndTheLikesCountOpensTheLikes() = onServer(tmp.root.toPath()) { koin, _ ->
        runBlocking {
            koin.post(koin.signIn("Ann"), "Cobalt", "cobalt")
            koin.signIn("Bob")
            // Bob's like is made on the server before the screen opens, so the card has a like
            // from someone other than the user who taps.
            koin.get<LikesRepository>().setLiked("cobalt", true)
            koin.signIn("Cara")
        }
        launch()
        // Opens the details straight on the Detail route, with no feed tap.
        nav.navigate(Detail(SingleWallpaper("cobalt"), "cobalt"))
        tap("\u2661")
        // Both conditions are needed: the filled heart must show and the outline heart must be
        // gone.
        screen.waitFor("like not shown") { "\u2665" in screen.texts() && "\u2661" !in screen.texts() }
        tap("1")
        screen.waitFor("likes not opened") { nav.currentDestination!!.hasRoute(LikesRoute::class) }
    }

    @Test
    fun editTakesTheCommentWhoseOptionsWereOpened() = onServer(tmp.root.toPath()) { koin, _ ->
        runBlocking {
            koin.post(koin.signIn("Ann"), "Cobalt", "cobalt")
            for (text in listOf("First thought on cobalt", "Second thought on cobalt")) {
                koin.get<CommentRepository>().postComment("cobalt", text)
            }
        }
        launch()
        nav.navigate(CommentsRoute("cobalt"))
        tap("First thought on cobalt")
        // The Edit label comes from its string resource, so the tap follows the resource text
        // rather than a fixed string.
        tap(activity.getString(ReviewAction.EDIT.titleRes.id))
        // The text field fills after the option is chosen, so this waits for it to be non-empty
        // while still on the comments route; the next line then checks it holds the first comment,
        // not the second.
        screen.waitFor("not editing") { nav.currentDestination!!.hasRoute(CommentsRoute::class) && nav.routeViewModel<CommentsViewModel>()!!.uiState.value.textFieldValue.text.isNotEmpty() }
        assertEquals("First thought on cobalt", nav.routeViewModel<CommentsViewModel>()!!.uiState.value.textFieldValue.text)
    }
}

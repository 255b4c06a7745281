package app.comments2

import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.comments.presentation.CommentsRoute
import app.comments.presentation.LikesRoute
import app.comments.presentation.commentsRoute
import app.login2.onServer
import app.login2.routeViewModel
import app.login2.showNavHost
import app.login2.post
import app.login2.signIn
import app.login2.waitFor
import app.result.Success
import com.`in`.w3d.AppTestSupport
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The comments screen (commentsRoute in a NavHost), showing a comment on the server through the
 * list's rows (LazyListBuilder, ListItemRenderer kind 1): its back button's callback (ButtonCallback
 * kind 1) sends the close effect, which the screen's EffectCollectorJob hands to the nav
 * controller, and the screen before it shows again.
 */
@RunWith(RobolectricTestRunner::class)
class CommentsScreenBackTest {

    @get:Rule
    val app = AppTestSupport()

    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun backClosesTheComments() = onServer(tmp.root.toPath()) { koin, _ ->
        runBlocking {
            koin.post(koin.signIn("Ann"), "Sea", "sea")
            assertTrue(koin.get<app.comments.CommentRepository>().postComment("sea", "Calm water"))
        }
        var nav: NavHostController? = null
        showNavHost(LikesRoute("sea"), { nav = it }) {
            composable<LikesRoute> { }
            composable<CommentsRoute> { commentsRoute(it) }
        }
        waitFor { nav != null }
        nav!!.navigate(CommentsRoute("sea"))
        fun comments() = nav?.routeViewModel<CommentsViewModel>()
        waitFor { comments() != null }
        waitFor { ((comments()!!.uiState.value.content as? Success)?.data as List<*>?).orEmpty().isNotEmpty() }

        // The top bar's back button.
        ButtonCallback(comments()!!, 1).invoke()
        waitFor { nav!!.currentDestination?.hasRoute(LikesRoute::class) == true }
        assertTrue(nav!!.currentDestination!!.hasRoute(LikesRoute::class))
    }
}

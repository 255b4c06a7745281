/*
 * Runs the app's launcher activity under Robolectric against the server started by onServer, after
 * seeding it so Bob has a wallpaper that Ann commented on and Ann follows Bob. showForBob seeds
 * the data through the Koin graph and returns the activity's compose view. Each test wraps that
 * view in Semantics and polls with waitFor. One test reaches the notifications by clicking the
 * feed's control; the other navigates there directly and checks the two row texts.
 */
package app.notifications3

import android.content.Intent
import androidx.compose.ui.platform.AbstractComposeView
import androidx.navigation.NavHostController
import app.comments.CommentRepository
import app.login2.Semantics
import app.login2.Semantics.Companion.find
import app.login2.Semantics.Companion.held
import app.login2.Semantics.Companion.innermostClickable
import app.login2.onServer
import app.login2.post
import app.login2.signIn
import app.navigation2.NotificationScreen
import app.net.follow.FollowRepository
import com.`in`.w3d.AppTestSupport
import com.parallax.app.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.koin.core.Koin
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The program started as the app starts, for Bob, on whose wallpaper Ann commented and who Ann
 * follows: the feed's notifications control opens his notifications, whose rows say what the
 * server told.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationsScreenTest {
    @get:Rule
    val app = AppTestSupport()

    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun feedControlOpensTheNotifications() = onServer(tmp.root.toPath()) { koin, _ ->
        val screen = Semantics(showForBob(koin))
        // The lookup is repeated until it finds a node, because the `!!` on the next line throws
        // on null.
        screen.waitFor("feed not shown") { innermostClickable(screen.node, "Notifications") != null }
        Semantics.click(innermostClickable(screen.node, "Notifications")!!)
        screen.waitFor("notifications not shown") { "Recent" in screen.texts() }
    }

    @Test
    fun rowsShowTheServersText() = onServer(tmp.root.toPath()) { koin, _ ->
        val view = showForBob(koin)
        val screen = Semantics(view)
        // Navigates straight through the view's NavHostController, so this test does not rely on
        // the feed control.
        held(view, NavHostController::class.java)!!.navigate(NotificationScreen.INSTANCE)
        screen.waitFor("rows not shown") { "Ann commented: Nice" in screen.texts() && "Ann started following you" in screen.texts() }
    }

    /** Ann comments on Bob's wallpaper and follows him; the launcher activity is shown to Bob. */
    private fun showForBob(koin: Koin): AbstractComposeView {
        runBlocking {
            val bob = koin.signIn("Bob")
            koin.post(bob, "Hills", "hills")
            // The comment and follow come after Ann signs in and before Bob signs in again, so
            // they are Ann's; the last sign-in leaves Bob as the user the activity opens for.
            koin.signIn("Ann")
            koin.get<CommentRepository>().postComment("hills", "Nice")
            koin.get<FollowRepository>().followUser(bob, true)
            koin.signIn("Bob")
        }
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val activity = Robolectric.buildActivity(MainActivity::class.java, main).setup().get()
        return find(activity.window.decorView, AbstractComposeView::class.java)!!
    }
}

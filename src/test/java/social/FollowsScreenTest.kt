/*
 * onServer provides the Koin graph and server, and each signIn switches the current user, so the
 * order of the calls decides who acts. The first user signs in, the second signs in and follows
 * the first, and then the first signs in again so the screen is seen from the followed user's
 * side. FollowsViewModel is built with LayerRef.Source, and the screen is given a nav controller
 * and an image cache wrapping Koin's coil loader. Semantics polls the decor view's texts.
 */
package social

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.rememberNavController
import app.follows.FollowsViewModel
import app.image2.cache
import app.layers.LayerRef
import app.layout2.ImageLoader
import app.login2.Semantics
import app.login2.onServer
import app.login2.signIn
import app.net.follow.FollowRepository
import com.`in`.w3d.AppTestSupport
import J4.BottomNavigation.LocalNavController
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The follows screen (FollowsScreen on the program's Koin graph) against the server stand-in:
 * after Ann follows Bob, Bob's followers screen lists Ann.
 */
@RunWith(RobolectricTestRunner::class)
class FollowsScreenTest {
    @get:Rule
    val app = AppTestSupport()

    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun followersScreenListsTheFollower() = onServer(tmp.root.toPath()) { koin, _ ->
        runBlocking {
            val bob = koin.signIn("Bob")
            koin.signIn("Ann")
            // This call runs as the second user, since that was the last sign-in.
            assertTrue(koin.get<FollowRepository>().followUser(bob, true))
            // Bob signs in again.
            koin.signIn("Bob")
        }
        val viewModel = koin.get<FollowsViewModel> { parametersOf(LayerRef.Source) }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            val context = LocalContext.current
            // remember builds the loader once, instead of on every recomposition.
            val loader = remember { ImageLoader(koin.get<coil.ImageLoader>(), context) }
            CompositionLocalProvider(LocalNavController provides rememberNavController(), cache provides loader) {
                FollowsScreen(viewModel)
            }
        }
        val screen = Semantics(activity.window.decorView)
        // waitFor polls until the follower's name appears and fails with the given message if it
        // never does.
        screen.waitFor("follower not shown") { "Ann" in screen.texts() }
        // The shown texts are the failure message, so a missing header reports what the screen
        // shows.
        assertTrue(screen.texts().toString(), "Followers" in screen.texts())
    }
}

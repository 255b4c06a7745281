package social

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.compose.rememberNavController
import app.follows.FollowsViewModel
import app.image2.cache
import app.layers.LayerRef
import app.layout2.ImageLoader
import app.login2.UserRepository
import app.net.follow.FollowRepository
import com.`in`.w3d.AppTestSupport
import J4.BottomNavigation.LocalNavController
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer
import java.time.Duration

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

    @OptIn(ExperimentalComposeUiApi::class)
    @Test
    fun followersScreenListsTheFollower() {
        val server = StubServer.start(0, tmp.root.toPath().resolve("server"))
        try {
            val koin = GlobalContext.get()
            koin.setProperty("baseUrl", server.baseUrl())
            runBlocking {
                val users = koin.get<UserRepository>()
                users.registerUser(1, "google-bob", "Bob", "", "bob@example.com")
                val bob = users.getCurrentUserId()!!
                users.registerUser(1, "google-ann", "Ann", "", "ann@example.com")
                assertTrue(koin.get<FollowRepository>().followUser(bob, true))
                // Bob signs in again.
                users.registerUser(1, "google-bob", "Bob", "", "bob@example.com")
            }
            val viewModel = koin.get<FollowsViewModel> { parametersOf(LayerRef.Source) }
            val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            activity.setContent {
                val context = LocalContext.current
                val loader = remember { ImageLoader(koin.get<coil.ImageLoader>(), context) }
                CompositionLocalProvider(LocalNavController provides rememberNavController(), cache provides loader) {
                    FollowsScreen(viewModel)
                }
            }
            val root = find(activity.window.decorView, RootForTest::class.java)!!
            fun texts() = texts(root.semanticsOwner.unmergedRootSemanticsNode)
            val deadline = System.currentTimeMillis() + 20_000
            while ("Ann" !in texts()) {
                check(System.currentTimeMillis() < deadline) { "follower not shown: " + texts() }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                root.measureAndLayoutForTest()
                Thread.sleep(20)
            }
            assertTrue(texts().toString(), "Followers" in texts())
        } finally {
            server.stop()
        }
    }

    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            node.children.flatMap { texts(it) }

    private fun <T> find(view: View, type: Class<T>): T? {
        if (type.isInstance(view)) return type.cast(view)
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                find(view.getChildAt(i), type)?.let { return it }
            }
        }
        return null
    }
}

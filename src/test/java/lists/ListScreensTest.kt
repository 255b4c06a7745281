/*
 * Each test starts a StubServer in the temporary folder and prepares users, posts, comments or
 * likes through the Koin graph. It then shows one screen inside a NavHost on a fresh
 * ComponentActivity and reads the texts of its Compose semantics tree. show() must run before
 * await() or node(), because it sets shown. navController is set only once the composition first
 * runs. The Detail route shows just the text Details, so a test can tell that a row opened it. The
 * server starts before each test and stops after it, whether or not the test passed.
 */
package lists

import J4.BottomNavigation
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.comments.CommentRepository
import app.feature.list.ListViewModel
import app.image2.cache
import app.layout2.ImageLoader
import app.likes.LikesRepository
import app.navigation2.Detail
import browse.ListScreen
import app.login2.Semantics
import app.login2.post
import app.login2.signIn
import app.login2.startServer
import app.login2.Semantics.Companion.texts
import com.`in`.w3d.AppTestSupport
import common.StartScreen
import elements.ThumbContentScreen
import info.InfoScreen
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.androidx.compose.koinViewModel
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer

/**
 * The user search, notifications, favourites and own posts screens, each set as an activity's
 * content on the program's Koin graph, against the server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class ListScreensTest {
    @get:Rule
    val app = AppTestSupport()

    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * Set in start() and stopped in stop(), around every test.
     */
    private lateinit var server: StubServer
    private lateinit var navController: NavHostController
    private lateinit var shown: Semantics

    @Before
    fun start() {
        server = startServer(tmp.root.toPath())
    }

    @After
    fun stop() {
        server.stop()
    }

    /**
     * Re-read on each use, because the graph is stopped after each test and the next application
     * start builds a new one.
     */
    private val koin get() = GlobalContext.get()

    /**
     * Posts one wallpaper per key, passing the key twice, and fails on the first unsuccessful
     * response.
     */
    private suspend fun post(owner: String, vararg keys: String) {
        for (key in keys) assertTrue(koin.post(owner, key, key).isSuccessful)
    }

    /** Shows [screen] as the start of a nav host (with the details route its rows open). */
    private fun show(screen: @Composable () -> Unit) {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            // Captured so a test can pop back from the details route.
            val controller = rememberNavController().also { navController = it }
            val context = LocalContext.current
            // remember keeps one ImageLoader across recompositions; its first argument is resolved
            // from the Koin graph.
            val imageLoader = remember { ImageLoader(GlobalContext.get().get(), context) }
            // Screens read the nav controller and the image loader from these composition locals.
            CompositionLocalProvider(BottomNavigation.LocalNavController provides controller, cache provides imageLoader) {
                NavHost(controller, "screen") {
                    composable("screen") { screen() }
                    composable<Detail> { Text(text = "Details") }
                }
            }
        }
        // Semantics reads the tree hosted by this activity's window.
        shown = Semantics(activity.window.decorView)
    }

    /**
     * Waits until the current texts satisfy done, failing with the message what.
     */
    private fun await(what: String, done: (List<String>) -> Boolean) = shown.waitFor(what) { done(shown.texts()) }

    /**
     * Depth-first search that returns node itself if it matches, else the first child whose
     * subtree holds a match. If no child matches, firstNotNullOf throws; runCatching turns that
     * into null one level up, so a missing node only fails the test at the root.
     */
    private fun node(node: SemanticsNode = shown.node, test: (SemanticsNode) -> Boolean): SemanticsNode =
        if (test(node)) node else node.children.firstNotNullOf { runCatching { node(it, test) }.getOrNull() }

    @Test
    fun userSearchFindsAUserOnTheServer() {
        runBlocking {
            koin.signIn("Ann")
            koin.signIn("Bob")
        }
        // An empty query string, so the list starts with no search.
        show { ThumbContentScreen(koinViewModel<ListViewModel> { parametersOf("") }) }
        val field = node { it.config.contains(SemanticsActions.SetText) }
        // Sets the text through the field's semantics action. Idling the looper lets the new text
        // settle before the IME action runs the search.
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Ann"))
        shadowOf(Looper.getMainLooper()).idle()
        node { it.config.contains(SemanticsActions.OnImeAction) }.config[SemanticsActions.OnImeAction].action!!.invoke()
        await("Ann not found") { "Ann" in it }
        // The second user must not match the query.
        assertTrue("Bob" !in texts(shown.node))
    }

    @Test
    fun notificationsScreenListsTheServersNotificationsAndMarksRead() {
        runBlocking {
            val bob = koin.signIn("Bob")
            post(bob, "Hills")
            koin.signIn("Ann")
            // The comment is left by the first user on the second user's wallpaper. Signing the
            // second user in again makes the notifications screen theirs.
            assertTrue(GlobalContext.get().get<CommentRepository>().postComment("Hills", "Nice"))
            koin.signIn("Bob")
        }
        show { StartScreen(null) }
        await("no recent notification") { "Recent" in it && "Ann commented: Nice" in it }
        // Opening it shows the wallpaper; back on the list it is among the earlier ones.
        node { it.config.contains(SemanticsActions.OnClick) && "Ann commented: Nice" in texts(it) }.config[SemanticsActions.OnClick].action!!.invoke()
        await("details not opened") { "Details" in it }
        navController.popBackStack()
        // Once opened, the entry moves from Recent to Earlier, and the Recent heading disappears.
        await("not marked read") { "Earlier" in it && "Ann commented: Nice" in it && "Recent" !in it }
    }

    @Test
    fun favouritesScreenShowsTheLikedWallpaper() {
        runBlocking {
            post(koin.signIn("Ann"), "hills", "lake")
            koin.signIn("Bob")
            // Only lake is liked, and by the second user, who is signed in when the screen is
            // shown.
            assertTrue(GlobalContext.get().get<LikesRepository>().setLiked("lake", true))
        }
        show { ListScreen(null) }
        // One card: the liked wallpaper, not the other one.
        await("favourite not shown") { texts -> texts.count { it == "\u2665" || it == "\u2661" } == 1 }
    }

    @Test
    fun ownPostsScreenShowsThePosts() {
        runBlocking { post(koin.signIn("Ann"), "hills", "lake") }
        show { InfoScreen(null) }
        // Two empty-heart labels: both of the user's posts appear, and neither is liked.
        await("posts not shown") { texts -> texts.count { it == "\u2661" } == 2 }
    }
}

package app.profile

import android.content.Intent
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.navigation.compose.rememberNavController
import app.image2.cache
import app.layout2.ImageLoader
import app.wallpaper.model.WallpaperModel
import app.wallpaper2.PostsKey
import app.wallpaper2.WallpaperRepository
import app.login2.Semantics
import app.login2.onServer
import app.login2.post
import app.login2.signIn
import app.login2.Semantics.Companion.find
import app.login2.Semantics.Companion.texts
import com.`in`.w3d.AppTestSupport
import com.`in`.w3d.R
import com.parallax.app.MainActivity
import J4.BottomNavigation.LocalNavController
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import wallpaper.ApiSuccess
import java.time.Duration

/**
 * The profile screen (WallpaperScreens.ProfileScreen on the program's Koin graph) against the
 * server stand-in: it shows the user's posts and counts, and following or reporting the user from
 * it is recorded on the server.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileScreenTest {
    @get:Rule
    val app = AppTestSupport()

    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun showsTheUsersPostsAndCounts() = onServer(tmp.root.toPath()) { koin, _ ->
        val bob = runBlocking {
            val bob = post("Bob", 3)
            koin.signIn("Ann")
            koin.get<app.net.follow.FollowRepository>().followUser(bob, true)
            bob
        }
        val root = show(bob)
        // The header and the first row of cells fit in the window.
        root.waitFor("not shown") { "Following" in root.texts() && root.texts().any { it == "\u2661" } }
        val texts = root.texts()
        // Bob, 3 posts, 1 follower (Ann), 0 followings; Ann already follows him.
        assertEquals(texts.toString(), listOf("Bob", "3", "Posts", "1", "Followers", "0", "Followings", "Following"),
            texts.filter { it in setOf("Bob", "3", "Posts", "1", "Followers", "0", "Followings", "Following", "Follow") })
    }

    @Test
    fun followFromTheProfileChangesTheCount() = onServer(tmp.root.toPath()) { koin, _ ->
        val bob = runBlocking {
            val bob = post("Bob", 1)
            koin.signIn("Ann")
            bob
        }
        val root = show(bob)
        root.waitFor("not shown") { "Follow" in root.texts() }
        // The first page settles (the view model asks for it again on start) before the tap.
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        click(root, "Follow")

        // The server counts Ann among Bob's followers.
        fun followers() = runBlocking {
            val posts = koin.get<WallpaperRepository>().fetchRemote(PostsKey(bob), 0) as ApiSuccess
            (posts.data!!.first() as WallpaperModel).user.followersCount
        }
        root.waitFor("not shown") { followers() == 1 }
        assertEquals(true, shownViewModel!!.uiState.value.user!!.isFollowed)
    }

    /** The profile of a user the server doesn't know shows the failure and its retry, no header. */
    @Test
    fun unknownUserShowsTheFailure() = onServer(tmp.root.toPath()) { _, _ ->
        val root = show("nobody")
        root.waitFor("not shown") { "Load failed" in root.texts() && "Retry" in root.texts() }
    }

    /**
     * From the launcher activity, Ann opens Bob's profile from the feed's users row and reports
     * him: the server holds him blocked for her (his posts are hidden from her), and she is told.
     */
    @Test
    fun reportFromTheProfileBlocksTheUser() = onServer(tmp.root.toPath()) { koin, _ ->
        val bob = runBlocking {
            val bob = post("Bob", 1)
            koin.signIn("Ann")
            bob
        }
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val activity = Robolectric.buildActivity(MainActivity::class.java, main).setup().get()
        val root = Semantics(find(activity.window.decorView, AbstractComposeView::class.java)!!)
        root.waitFor("feed not shown") { Semantics.clickable(root.node, "Bob") != null }
        Semantics.click(Semantics.clickable(root.node, "Bob")!!)
        root.waitFor("profile not shown") { "Report" in root.texts() }
        click(root, "Report")

        root.waitFor("not reported") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(R.string.profile_reported), ShadowToast.getTextOfLatestToast())
        assertEquals(emptyList<Any>(), runBlocking { (koin.get<WallpaperRepository>().fetchRemote(PostsKey(bob), 0) as ApiSuccess).data })
    }

    private var shownViewModel: ProfileViewModel? = null

    /** Registers [name], who posts [count] wallpapers; returns the user's id. */
    private suspend fun post(name: String, count: Int): String {
        val koin = GlobalContext.get()
        val id = koin.signIn(name)
        for (i in 1..count) koin.post(id, "$name $i", "$name$i")
        return id
    }

    /** Opens the profile of [userId] as one reaches it from a wallpaper: its posts loaded first. */
    private fun show(userId: String): Semantics {
        val koin = GlobalContext.get()
        runBlocking { koin.get<WallpaperRepository>().fetchPage(PostsKey(userId), 0) }
        val viewModel = koin.get<ProfileViewModel> { parametersOf(userId) }
        shownViewModel = viewModel
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            val context = LocalContext.current
            val loader = remember { ImageLoader(koin.get<coil.ImageLoader>(), context) }
            CompositionLocalProvider(LocalNavController provides rememberNavController(), cache provides loader) {
                WallpaperScreens.ProfileScreen(viewModel)
            }
        }
        return Semantics(activity.window.decorView)
    }

    private fun click(root: Semantics, text: String) {
        fun clickable(node: SemanticsNode): SemanticsNode? =
            if (node.config.contains(SemanticsActions.OnClick) && texts(node) == listOf(text)) node
            else node.children.firstNotNullOfOrNull { clickable(it) }
        clickable(root.node)!!.config[SemanticsActions.OnClick].action!!.invoke()
    }
}

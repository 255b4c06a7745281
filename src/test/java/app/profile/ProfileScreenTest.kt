package app.profile

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.compose.rememberNavController
import app.image2.cache
import app.layout2.ImageLoader
import app.login2.UserRepository
import app.upload.wallpaper.UploadWallpaperRequestModel
import app.wallpaper.model.WallpaperModel
import app.wallpaper2.PostsKey
import app.wallpaper2.WallpaperRepository
import app.wallpaper7.UploadClient
import com.`in`.w3d.AppTestSupport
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
import retrofit2.Retrofit
import server.StubServer
import wallpaper.ApiSuccess
import java.time.Duration

/**
 * The profile screen (WallpaperScreens.ProfileScreen on the program's Koin graph) against the
 * server stand-in: it shows the user's posts and counts, and following the user from it is
 * recorded on the server.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileScreenTest {
    @get:Rule
    val app = AppTestSupport()

    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun showsTheUsersPostsAndCounts() = onServer { koin ->
        val bob = runBlocking {
            val users = koin.get<UserRepository>()
            val bob = post("Bob", 3)
            users.registerUser(1, "google-ann", "Ann", "", "ann@example.com")
            koin.get<app.net.follow.FollowRepository>().followUser(bob, true)
            bob
        }
        val root = show(bob)
        // The header and the first row of cells fit in the window.
        waitFor(root) { "Following" in texts(root) && texts(root).any { it.startsWith("\u2661 ") } }
        val texts = texts(root)
        // Bob, 3 posts, 1 follower (Ann), 0 followings; Ann already follows him.
        assertEquals(texts.toString(), listOf("Bob", "3", "Posts", "1", "Followers", "0", "Followings", "Following"),
            texts.filter { it in setOf("Bob", "3", "Posts", "1", "Followers", "0", "Followings", "Following", "Follow") })
    }

    @Test
    fun followFromTheProfileChangesTheCount() = onServer { koin ->
        val bob = runBlocking {
            val bob = post("Bob", 1)
            koin.get<UserRepository>().registerUser(1, "google-ann", "Ann", "", "ann@example.com")
            bob
        }
        val root = show(bob)
        waitFor(root) { "Follow" in texts(root) }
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
        waitFor(root) { followers() == 1 }
        assertEquals(true, shownViewModel!!.uiState.value.user!!.isFollowed)
    }

    private var shownViewModel: ProfileViewModel? = null

    private fun onServer(test: (org.koin.core.Koin) -> Unit) {
        val server = StubServer.start(0, tmp.root.toPath().resolve("server"))
        try {
            val koin = GlobalContext.get()
            koin.setProperty("baseUrl", server.baseUrl())
            test(koin)
        } finally {
            server.stop()
        }
    }

    /** Registers [name], who posts [count] wallpapers; returns the user's id. */
    private suspend fun post(name: String, count: Int): String {
        val koin = GlobalContext.get()
        val users = koin.get<UserRepository>()
        users.registerUser(1, "google-$name", name, "", "$name@example.com")
        val id = users.getCurrentUserId()!!
        val uploads = koin.get<Retrofit>().create(UploadClient::class.java)
        for (i in 1..count) {
            uploads.upload(UploadWallpaperRequestModel("$name $i", "$name$i", "thumb.png", 10, mutableListOf(), mutableListOf()), id)
        }
        return id
    }

    /** Opens the profile of [userId] as one reaches it from a wallpaper: its posts loaded first. */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun show(userId: String): RootForTest {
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
        return find(activity.window.decorView, RootForTest::class.java)!!
    }

    @OptIn(ExperimentalComposeUiApi::class)
    private fun waitFor(root: RootForTest, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "not shown: " + texts(root) }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            root.measureAndLayoutForTest()
            Thread.sleep(20)
        }
    }

    private fun click(root: RootForTest, text: String) {
        fun clickable(node: SemanticsNode): SemanticsNode? =
            if (node.config.contains(SemanticsActions.OnClick) && texts(node) == listOf(text)) node
            else node.children.firstNotNullOfOrNull { clickable(it) }
        clickable(root.semanticsOwner.unmergedRootSemanticsNode)!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun texts(root: RootForTest) = texts(root.semanticsOwner.unmergedRootSemanticsNode)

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

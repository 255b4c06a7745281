@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)

package start

import android.app.WallpaperManager
import android.content.Intent
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavHostController
import app.batch.WallpaperRepository as SavedWallpapers
import app.comments.presentation.WallpaperDetailsViewModel
import app.login2.Semantics
import app.login2.Semantics.Companion.click
import app.login2.Semantics.Companion.clickable
import app.login2.Semantics.Companion.clickables
import app.login2.Semantics.Companion.find
import app.login2.Semantics.Companion.held
import app.login2.onServer
import app.login2.post
import app.login2.routeViewModel
import app.login2.signIn
import app.navigation2.Detail
import app.net.follow.FollowRepository
import app.wallpaper.model.LocalLayerSource
import app.wallpaper.model.WallpaperLocal
import com.`in`.w3d.AppTestSupport
import com.parallax.app.MainActivity
import java.nio.file.Paths
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import resources.StringResources

/**
 * The home graph's tabs of the program started as the app starts, over the server stand-in: a tap
 * on a downloaded wallpaper in the local tab opens its details, which apply it, a search without a
 * hit in the feed and in the in-house tab says there are no wallpapers (the in-house tiles named),
 * and the profile tab's header, with no follow button, counts the signed-in user's posts and
 * followings on the server at each visit, over the posts' cards.
 */
@RunWith(RobolectricTestRunner::class)
class StartTabsTest {
    @get:Rule
    val app = AppTestSupport()

    @get:Rule
    val tmp = TemporaryFolder()

    private lateinit var activity: MainActivity
    private lateinit var screen: Semantics
    private lateinit var nav: NavHostController

    private fun launch() {
        activity = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
        val view = find(activity.window.decorView, AbstractComposeView::class.java)!!
        screen = Semantics(view)
        nav = held(view, NavHostController::class.java)!!
    }

    /** Taps item [index] of the bottom bar: in-house, feed, create, local, profile. */
    private fun tab(index: Int) = click(clickables(screen.node).takeLast(5)[index])

    @Test
    fun localTabTapOpensTheDownloadedWallpapersDetails() = onServer(tmp.root.toPath()) { koin, _ ->
        runBlocking {
            koin.get<SavedWallpapers>().store.updateData {
                it.copy(downloadedWallpapers = listOf(WallpaperLocal("Aurora drift", "aurora", emptyList(), LocalLayerSource(Paths.get("aurora.png")))))
            }
        }
        launch()
        tab(3)
        screen.waitFor("downloads not shown") { clickable(screen.node, "Aurora drift") != null }
        click(clickable(screen.node, "Aurora drift")!!)
        screen.waitFor("details not shown") {
            nav.currentDestination!!.hasRoute(Detail::class) && nav.routeViewModel<WallpaperDetailsViewModel>()?.uiState?.value?.title == "Aurora drift"
        }
        // It is downloaded: its button applies it, opening the live-wallpaper chooser.
        val apply = activity.getString(StringResources.downloadedLabel.id)
        screen.waitFor("apply not offered") { clickable(screen.node, apply) != null }
        click(clickable(screen.node, apply)!!)
        screen.waitFor("chooser not opened") {
            shadowOf(activity).nextStartedActivityForResult?.intent?.action == WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER
        }
    }

    @Test
    fun searchesWithoutAHitSayThereAreNoWallpapers() = onServer(tmp.root.toPath()) { koin, server ->
        runBlocking {
            val ann = koin.signIn("Ann")
            koin.post(ann, "Hills", "hills")
            OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + "upload").header("USER-ID", ann)
                .post("""{"name":"Calm sea","wallpaper_type_int":1}""".toRequestBody("application/json".toMediaType())).build()).execute().close()
        }
        launch()
        val none = activity.getString(StringResources.noWallpapers.id)
        fun search(text: String) = screen.all().first { it.config.contains(SemanticsActions.SetText) }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))

        // The feed sends the text on the search key.
        fun hearts() = screen.texts().count { it.startsWith("\u2661 ") }
        screen.waitFor("feed not shown") { hearts() > 0 }
        search("zebra crossing")
        screen.root.measureAndLayoutForTest()
        screen.all().first { it.config.contains(SemanticsActions.OnImeAction) }.config[SemanticsActions.OnImeAction].action!!.invoke()
        screen.waitFor("feed search") { none in screen.texts() && hearts() == 0 }

        // The in-house tab names its tiles and filters them as the text changes.
        tab(0)
        screen.waitFor("in-house tiles") { "Calm sea" in screen.texts() && none !in screen.texts() }
        search("zebra crossing")
        screen.waitFor("in-house search") { none in screen.texts() && "Calm sea" !in screen.texts() }
    }

    @Test
    fun profileTabCountsThePostsOnTheServer() = onServer(tmp.root.toPath()) { koin, _ ->
        val bob = runBlocking {
            val bob = koin.signIn("Bob")
            val ann = koin.signIn("Ann")
            koin.post(ann, "Hills", "hills")
            koin.post(ann, "Lake", "lake")
            bob
        }
        launch()
        tab(4)
        screen.waitFor("header not shown") { "Posts" in screen.texts() }
        screen.waitFor("posts not counted") { screen.texts().let { it[it.indexOf("Posts") - 1] == "2" } }
        // One's own profile offers no follow button; each post's card marks its number as downloads.
        screen.waitFor("cards not shown") { screen.texts().count { it == "\u2193 0" } == 2 }
        assertTrue(screen.texts().toString(), screen.texts().none { it == "Follow" || it == "Following" })

        // Ann follows Bob; back on her profile tab, the header counts him.
        runBlocking { koin.get<FollowRepository>().followUser(bob, true) }
        tab(1)
        screen.waitFor("feed not shown") { "Posts" !in screen.texts() }
        tab(4)
        screen.waitFor("followings not counted") { screen.texts().let { "Followings" in it && it[it.indexOf("Followings") - 1] == "1" } }
    }
}

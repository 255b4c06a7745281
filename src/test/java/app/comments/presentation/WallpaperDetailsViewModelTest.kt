package app.comments.presentation

import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.comments2.CommentsViewModel
import app.likes.LikesViewModel
import app.feed.FeedContent
import app.feed.SortFilterUpdated
import app.feed.WallpaperClick
import app.feed.WallpaperViewModel
import app.navigation2.Detail
import app.result.RemoteStateLoading
import app.result.Success
import app.wallpaper.model.KeyedItem
import app.wallpaper.model.WallpaperModel
import app.feed.FilterType
import app.feed.SortType
import app.wallpaper2.WallpaperKey
import app.login2.onServer
import app.login2.routeViewModel
import app.login2.showNavHost
import app.login2.signIn
import app.login2.post
import app.login2.waitFor
import com.`in`.w3d.AppTestSupport
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner

/**
 * The details pager's view model as app/di ModuleDefinitions 12 builds it, on the Koin graph
 * AppLWP starts and the server stand-in, opened from a tap in the feed (newest first) with the
 * Detail route's feed key and wallpaper, as mainRoute opens it: the tapped one shows, a swipe
 * selects the second, and its like shows at once.
 */
@RunWith(RobolectricTestRunner::class)
class WallpaperDetailsViewModelTest {

    @get:Rule
    val app = AppTestSupport()

    @get:Rule
    val tmp = TemporaryFolder()

    private fun WallpaperDetailsViewModel.wallpapers(): List<KeyedItem> =
        ((uiState.value.content as? Success)?.data as List<KeyedItem>?).orEmpty()

    @Test
    fun swipeToTheSecondAndLikeIt() {
        onServer(tmp.root.toPath()) { koin, _ ->
            runBlocking {
                val ann = koin.signIn("Ann")
                koin.post(ann, "Sea", "sea")
                koin.post(ann, "Hills", "hills")
            }

            // The feed, newest first; a tap on Hills navigates to its details.
            val feed = koin.get<WallpaperViewModel>()
            fun feedWallpapers() = ((feed.uiState.value.content as? Success)?.data as? FeedContent)?.wallpapers.orEmpty()
            feed.onEvent(SortFilterUpdated(SortType.RECENT, listOf(FilterType.WALLPAPER_4D, FilterType.WALLPAPER_3D)))
            waitFor { feedWallpapers().map { it.key } == listOf("hills", "sea") }
            var route: Detail? = null
            CoroutineScope(Dispatchers.Main).launch { route = feed.effects.first().destination as Detail }
            feed.onEvent(WallpaperClick(feedWallpapers().first { it.key == "hills" }))
            waitFor { route != null }
            assertEquals("hills", route!!.currentWallpaperKey)

            val feedKey = Json.decodeFromString(WallpaperKey.serializer(), route!!.repositoryKeyJson)
            val viewModel = koin.get<WallpaperDetailsViewModel> { parametersOf(feedKey, route!!.currentWallpaperKey) }

            // The newest first: Hills, then Sea.
            waitFor { viewModel.wallpapers().size == 2 }
            assertEquals(listOf("hills", "sea"), viewModel.wallpapers().map { it.key })
            viewModel.dispatch(ScrolledState(0))
            assertEquals("Hills", viewModel.uiState.value.title)

            viewModel.dispatch(ScrolledState(1))
            assertEquals("sea", viewModel.selectedId)
            assertEquals("Sea", viewModel.uiState.value.title)

            val sea = viewModel.wallpapers()[1]
            viewModel.dispatch(Liked(sea))
            waitFor { (viewModel.wallpapers()[1] as WallpaperModel).isLiked }
            assertTrue((viewModel.wallpapers()[1] as WallpaperModel).isLiked)
        }
    }

    /**
     * The three routes composed in a NavHost as the app's graph holds them: mainRoute opened on a
     * tapped wallpaper shows its pager (the settled page selects it and names the top bar), and
     * the comments and likes routes of it compose their screens with their view models.
     */
    @Test
    fun routesShowTheirScreens() {
        onServer(tmp.root.toPath()) { koin, _ ->
            runBlocking {
                val ann = koin.signIn("Ann")
                koin.post(ann, "Sea", "sea")
                koin.post(ann, "Hills", "hills")
            }
            val feed = koin.get<WallpaperViewModel>()
            fun feedWallpapers() = ((feed.uiState.value.content as? Success)?.data as? FeedContent)?.wallpapers.orEmpty()
            feed.onEvent(SortFilterUpdated(SortType.RECENT, listOf(FilterType.WALLPAPER_4D, FilterType.WALLPAPER_3D)))
            waitFor { feedWallpapers().map { it.key } == listOf("hills", "sea") }
            var route: Detail? = null
            CoroutineScope(Dispatchers.Main).launch { route = feed.effects.first().destination as Detail }
            feed.onEvent(WallpaperClick(feedWallpapers().first { it.key == "sea" }))
            waitFor { route != null }

            var nav: NavHostController? = null
            showNavHost(MainRoute(route!!.repositoryKeyJson, route!!.currentWallpaperKey), { nav = it }) {
                composable<MainRoute> { mainRoute(it) }
                composable<CommentsRoute> { commentsRoute(it) }
                composable<LikesRoute> { likesRoute(it) }
            }

            waitFor { nav?.routeViewModel<WallpaperDetailsViewModel>()?.uiState?.value?.title?.isNotEmpty() == true }
            val details = nav!!.routeViewModel<WallpaperDetailsViewModel>()!!
            assertEquals(listOf("hills", "sea"), details.wallpapers().map { it.key })
            assertEquals("Sea", details.uiState.value.title)
            assertEquals("sea", details.selectedId)

            nav!!.navigate(CommentsRoute("sea"))
            waitFor { nav!!.routeViewModel<CommentsViewModel>()?.uiState?.value?.content.let { it != null && it != RemoteStateLoading } }

            nav!!.navigate(LikesRoute("sea"))
            waitFor { nav!!.routeViewModel<LikesViewModel>() != null }
            assertTrue(nav!!.currentDestination!!.hasRoute(LikesRoute::class))
        }
    }
}

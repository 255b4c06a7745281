package app.feed

import android.os.Looper
import java.time.Duration
import app.analytics.AnalyticsSource
import app.login2.UserRepository
import app.result.Success
import app.wallpaper.users.ItemUserSync
import app.wallpaper.users.LayerNameSync
import app.navigation2.Detail
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeout
import wallpaper.model.network.WallpaperDeleteRequestModel
import wallpaperservice.WallpaperService2
import app.login2.onServer
import app.login2.signIn
import app.login2.post
import com.`in`.w3d.AppTestSupport
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit

/**
 * The feed screen's view model as app/di builds it, on the Koin graph AppLWP starts and the server
 * stand-in: the first page of posted wallpapers shows and the next page follows a scroll, a sort
 * change and a search reload the list, a like shows at once and is rolled back when the server
 * refuses it, and a tap sends the effect that opens the wallpaper's details.
 */
@RunWith(RobolectricTestRunner::class)
class WallpaperViewModelTest {
    @get:Rule
    val app = AppTestSupport()

    @get:Rule
    val tmp = TemporaryFolder()

    private var dump: () -> String = { "" }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" + dump() }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    private fun WallpaperViewModel.wallpapers(): List<String>? =
        ((uiState.value.content as? Success)?.data as? FeedContent)?.wallpapers?.map { it.key }

    @Test
    fun pagesSortSearchLikeAndTap() {
        onServer(tmp.root.toPath()) { koin, server ->
            val users = koin.get<UserRepository>()
            var ann = ""
            runBlocking {
                ann = koin.signIn("Ann")
                for (i in 1..25) {
                    val name = if (i == 3) "Hills" else "Wall $i"
                    koin.post(ann, name, "w$i")
                }
            }

            val viewModel = WallpaperViewModel(koin.get<LayerNameSync>(), koin.get<ItemUserSync>(), users, koin.get<AnalyticsSource>())
            dump = { ": " + viewModel.uiState.value }

            // The first page: 20 of the 25 posted wallpapers.
            waitFor { viewModel.wallpapers()?.size == 20 }
            assertTrue(viewModel.wallpapers()!!.all { it.removePrefix("w").toInt() in 1..25 })

            // Newest first reloads the list from the newest wallpaper; a scroll near its end loads the next page.
            viewModel.onEvent(SortFilterUpdated(SortType.RECENT, listOf(FilterType.WALLPAPER_4D, FilterType.WALLPAPER_3D)))
            waitFor { viewModel.wallpapers() == (25 downTo 6).map { "w$it" } && (viewModel.uiState.value.content as Success).footer == null }
            viewModel.onEvent(ListScroll(15))
            waitFor { viewModel.wallpapers() == (25 downTo 1).map { "w$it" } }

            // A search lists the matching wallpapers; clearing it brings back the list loaded so far.
            viewModel.onEvent(SearchTextUpdated("hills"))
            waitFor { viewModel.wallpapers() == listOf("w3") }
            viewModel.onEvent(SearchTextUpdated(""))
            waitFor { viewModel.wallpapers() == (25 downTo 1).map { "w$it" } }

            // A tap sends the effect that opens the wallpaper's details, on the feed's key.
            val first = (viewModel.uiState.value.content as Success).data as FeedContent
            viewModel.onEvent(WallpaperClick(first.wallpapers.first { it.key == "w8" }))
            val effect = runBlocking { withTimeout(10_000) { viewModel.effects.first() } }
            assertEquals(Detail(viewModel.source, "w8"), effect.destination)

            // A like shows in the list (set before the server is asked) and the server keeps it.
            fun w7Liked() = viewModel.wallpapers() != null &&
                ((viewModel.uiState.value.content as Success).data as FeedContent).wallpapers.first { it.key == "w7" }.isLiked
            val content = (viewModel.uiState.value.content as Success).data as FeedContent
            assertFalse(w7Liked())
            viewModel.onEvent(LikeClick(content.wallpapers.first { it.key == "w7" }))
            waitFor { w7Liked() }
            val until = System.currentTimeMillis() + 1_000
            waitFor { System.currentTimeMillis() > until }
            assertTrue(w7Liked())

            // w9 is deleted meanwhile: the like shows at once and is rolled back when the server refuses it.
            runBlocking {
                koin.get<Retrofit>().create(WallpaperService2::class.java).deleteWallpaper(WallpaperDeleteRequestModel("w9"), ann)
            }
            // A refetch from the server, which no longer has w9, ends it unliked as well.
            // Unconfined: each state is recorded as it is set, so a quick refusal still shows the like first.
            val seen = mutableListOf<Boolean>()
            val watcher = CoroutineScope(Dispatchers.Unconfined).launch {
                viewModel.uiState.collect { state ->
                    val liked = ((state.content as? Success)?.data as? FeedContent)?.wallpapers?.firstOrNull { it.key == "w9" }?.isLiked ?: false
                    synchronized(seen) { if (seen.lastOrNull() != liked) seen += liked }
                }
            }
            val again = (viewModel.uiState.value.content as Success).data as FeedContent
            viewModel.onEvent(LikeClick(again.wallpapers.first { it.key == "w9" }))
            waitFor { synchronized(seen) { seen.toList() } == listOf(false, true, false) }
            watcher.cancel()
        }
    }
}

package app.feed

import android.os.Looper
import app.analytics.AnalyticsSource
import app.login2.UserRepository
import app.result.Success
import app.upload.wallpaper.UploadWallpaperRequestModel
import app.wallpaper.users.ItemUserSync
import app.wallpaper.users.LayerNameSync
import app.wallpaper7.UploadClient
import com.`in`.w3d.AppTestSupport
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import server.StubServer

/**
 * The feed screen's view model as app/di builds it, on the Koin graph AppLWP starts and the server
 * stand-in: the first page of posted wallpapers shows, a sort change reloads the list, and a like
 * shows at once.
 */
@RunWith(RobolectricTestRunner::class)
class WallpaperViewModelTest {
    @get:Rule
    val app = AppTestSupport()

    @get:Rule
    val tmp = TemporaryFolder()

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun WallpaperViewModel.wallpapers(): List<String>? =
        ((uiState.value.content as? Success)?.data as? FeedContent)?.wallpapers?.map { it.key }

    @Test
    fun firstPageSortAndLike() {
        val server = StubServer.start(0, tmp.root.toPath().resolve("server"))
        try {
            val koin = GlobalContext.get()
            koin.setProperty("baseUrl", server.baseUrl())
            val users = koin.get<UserRepository>()
            runBlocking {
                users.registerUser(1, "google-ann", "Ann", "", "ann@example.com")
                val ann = users.getCurrentUserId()!!
                val uploads = koin.get<Retrofit>().create(UploadClient::class.java)
                for (i in 1..25) {
                    uploads.upload(UploadWallpaperRequestModel("Wall $i", "w$i", "thumb.png", 10, mutableListOf(), mutableListOf()), ann)
                }
            }

            val viewModel = WallpaperViewModel(koin.get<LayerNameSync>(), koin.get<ItemUserSync>(), users, koin.get<AnalyticsSource>())

            // The first page: 20 of the 25 posted wallpapers.
            waitFor { viewModel.wallpapers()?.size == 20 }
            assertTrue(viewModel.wallpapers()!!.all { it.removePrefix("w").toInt() in 1..25 })

            // Newest first reloads the list from the newest wallpaper.
            viewModel.onEvent(SortFilterUpdated(SortType.RECENT, listOf(FilterType.WALLPAPER_4D, FilterType.WALLPAPER_3D)))
            waitFor { viewModel.wallpapers() == (25 downTo 6).map { "w$it" } }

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
        } finally {
            server.stop()
        }
    }
}

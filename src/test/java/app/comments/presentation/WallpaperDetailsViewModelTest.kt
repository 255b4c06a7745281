package app.comments.presentation

import android.os.Looper
import app.login2.UserRepository
import app.result.Success
import app.upload.wallpaper.UploadWallpaperRequestModel
import app.wallpaper.model.KeyedItem
import app.wallpaper.model.WallpaperModel
import app.wallpaper2.FeedKey
import app.wallpaper2.SortType
import app.wallpaper7.UploadClient
import com.`in`.w3d.AppTestSupport
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import server.StubServer

/**
 * The details pager's view model as app/di ModuleDefinitions 12 builds it, on the Koin graph
 * AppLWP starts and the server stand-in, opened as a feed tap opens it (the feed's key and the
 * tapped wallpaper): the first shows, a swipe selects the second, and its like shows at once.
 */
@RunWith(RobolectricTestRunner::class)
class WallpaperDetailsViewModelTest {

    @get:Rule
    val app = AppTestSupport()

    @get:Rule
    val tmp = TemporaryFolder()

    private fun waitFor(condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("condition not reached")
    }

    private fun WallpaperDetailsViewModel.wallpapers(): List<KeyedItem> =
        ((uiState.value.content as? Success)?.data as List<KeyedItem>?).orEmpty()

    @Test
    fun swipeToTheSecondAndLikeIt() {
        val server = StubServer.start(0, tmp.root.toPath().resolve("server"))
        try {
            val koin = GlobalContext.get()
            koin.setProperty("baseUrl", server.baseUrl())
            val users = koin.get<UserRepository>()
            runBlocking {
                users.registerUser(1, "google-ann", "Ann", "", "ann@example.com")
                val ann = users.getCurrentUserId()!!
                val uploads = koin.get<Retrofit>().create(UploadClient::class.java)
                uploads.upload(UploadWallpaperRequestModel("Sea", "sea", "thumb.png", 10, mutableListOf(), mutableListOf()), ann)
                uploads.upload(UploadWallpaperRequestModel("Hills", "hills", "thumb.png", 10, mutableListOf(), mutableListOf()), ann)
            }

            val viewModel = koin.get<WallpaperDetailsViewModel> { parametersOf(FeedKey(SortType.RECENT), "hills") }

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
        } finally {
            server.stop()
        }
    }
}

package app.comments.presentation

import android.os.Looper
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.Serializer
import app.ads.AdsSettingsManager
import app.batch.LoaderCache
import app.batch.WallpaperApi
import app.batch.WallpaperRepository as SavedWallpapers
import app.cache.AppCache
import app.effects.storage.EffectsStore
import app.feed.state.AutoChangeScheduler
import app.feed.state.WallpaperSettings
import app.likes.LikesRepository
import app.likes.api.LikesApi
import app.likes2.LikesSyncer
import app.login2.ServerGraph
import app.login2.WallpaperCallback
import app.result.Success
import app.upload.wallpaper.UploadWallpaperRequestModel
import app.user.UserListCache
import app.wallpaper.model.KeyedItem
import app.wallpaper.model.WallpaperModel
import app.wallpaper.users.ItemUserSync
import app.wallpaper2.FeedKey
import app.wallpaper2.SortType
import app.wallpaper2.WallpaperRepository
import app.wallpaper2.WallpaperRepository2
import app.wallpaper6.DownloadApi
import app.wallpaper6.DownloadState
import app.wallpaper6.FileLoader
import app.wallpaper6.LayerDownloader
import app.wallpaper7.UploadClient
import batch.BatchFactory
import coil.ImageLoader
import com.`in`.w3d.AppTestSupport
import com.google.firebase.dynamiclinks.internal.FirebaseDynamicLinksImpl
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import wallpaper.share.WallpaperSharer
import wallpaperservice.WallpaperService2

/**
 * The details pager's view model over two wallpapers posted to the server stand-in, built as
 * app/di ModuleDefinitions 12 builds it: the first shows, a swipe selects the second, and its like
 * shows at once.
 */
@RunWith(RobolectricTestRunner::class)
class WallpaperDetailsViewModelTest {

    @get:Rule
    val app = AppTestSupport()

    @get:Rule
    val tmp = TemporaryFolder()

    private lateinit var graph: ServerGraph

    // The file format of the test settings store only; the fields are WallpaperSettings' own serializer.
    private object JsonSettings : Serializer<WallpaperSettings> {
        override val defaultValue = WallpaperSettings()
        override suspend fun readFrom(input: InputStream) =
            Json.decodeFromString(WallpaperSettings.serializer(), input.readBytes().decodeToString())
        override suspend fun writeTo(t: WallpaperSettings, output: OutputStream) =
            output.write(Json.encodeToString(WallpaperSettings.serializer(), t).encodeToByteArray())
    }

    @After
    fun tearDown() = graph.server.stop()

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
        val context = RuntimeEnvironment.getApplication()
        val dir = tmp.root.toPath()
        graph = ServerGraph(context, dir)
        val users = graph.userRepository
        runBlocking {
            users.registerUser(1, "google-ann", "Ann", "", "ann@example.com")
            val ann = users.getCurrentUserId()!!
            val uploads = graph.retrofit.create(UploadClient::class.java)
            uploads.upload(UploadWallpaperRequestModel("Sea", "sea", "thumb.png", 10, mutableListOf(), mutableListOf()), ann)
            uploads.upload(UploadWallpaperRequestModel("Hills", "hills", "thumb.png", 10, mutableListOf(), mutableListOf()), ann)
        }

        val shared = WallpaperRepository2(WallpaperCallback())
        val saved = SavedWallpapers(DataStoreFactory.create(BatchFactory(0), produceFile = { tmp.root.resolve("saved.json") }), shared)
        val effects = EffectsStore(context)
        val downloader = LayerDownloader(
            dir.resolve("files"), graph.retrofit.create(DownloadApi::class.java), FileLoader(), effects, saved, shared, graph.errorReporter
        )
        val wallpapers = WallpaperRepository(
            LoaderCache(shared), WallpaperApi(graph.retrofit.create(WallpaperService2::class.java), users, graph.errorReporter), saved, users
        )
        val likes = ItemUserSync(
            users, LikesSyncer(LikesRepository(users, graph.retrofit.create(LikesApi::class.java), graph.errorReporter), UserListCache(WallpaperCallback()), shared)
        )
        val viewModel = WallpaperDetailsViewModel(
            FeedKey(SortType.RECENT),
            "hills",
            downloader,
            AutoChangeScheduler(DataStoreFactory.create(JsonSettings) { tmp.root.resolve("settings.json") }, context),
            wallpapers,
            DownloadState(downloader, FileLoader(), AppCache(), dir.resolve("files")),
            users,
            likes,
            WallpaperSharer(context, context.cacheDir.toPath(), FirebaseDynamicLinksImpl(null), ImageLoader(context)),
            AdsSettingsManager(context)
        )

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

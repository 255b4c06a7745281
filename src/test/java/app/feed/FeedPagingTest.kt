package app.feed

import androidx.datastore.core.DataStoreFactory
import app.batch.LoaderCache
import app.batch.WallpaperApi
import app.batch.WallpaperRepository as SavedWallpapers
import app.likes.LikesRepository
import app.likes.api.LikesApi
import app.likes2.LikesSyncer
import app.login2.ServerGraph
import app.login2.UserSearchKey
import app.login2.UserSearchPager
import app.login2.WallpaperCallback
import app.upload.wallpaper.UploadWallpaperRequestModel
import app.user.UserListCache
import app.user.UserSearchRepository
import app.wallpaper.model.KeyedItem
import app.wallpaper.model.WallpaperModel
import app.wallpaper.users.ItemUserSync
import app.wallpaper.users.LayerNameSync
import app.wallpaper2.FeedKey
import app.wallpaper2.SortType
import app.wallpaper2.WallpaperRepository
import app.wallpaper2.WallpaperRepository2
import app.wallpaper7.UploadClient
import remote.RemoteApi
import batch.BatchFactory
import com.`in`.w3d.AppTestSupport
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import wallpaper.LoadState
import wallpaper.model.network.WallpaperDeleteRequestModel
import wallpaperservice.WallpaperService2

/**
 * The feed's data side on the server stand-in, built as app/di builds it: LayerNameSync pages the
 * posted wallpapers 20 at a time, a sort or a search is another key with its own list, and a like
 * through ItemUserSync shows at once and is rolled back when the server refuses it.
 */
@RunWith(RobolectricTestRunner::class)
class FeedPagingTest {
    @get:Rule
    val app = AppTestSupport()

    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun feedPagesSortsSearchesAndRollsBackARefusedLike() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val graph = ServerGraph(context, tmp.root.toPath())
        try {
            val users = graph.userRepository
            users.registerUser(1, "google-ann", "Ann", "", "ann@example.com")
            val ann = users.getCurrentUserId()!!
            val uploads = graph.retrofit.create(UploadClient::class.java)
            for (i in 1..25) {
                val name = if (i == 3) "Hills" else "Wall $i"
                uploads.upload(UploadWallpaperRequestModel(name, "w$i", "thumb.png", 10, mutableListOf(), mutableListOf()), ann)
            }

            val shared = WallpaperRepository2(WallpaperCallback())
            val saved = SavedWallpapers(
                DataStoreFactory.create(BatchFactory(0), produceFile = { tmp.newFile("saved.json") }), shared
            )
            val service = graph.retrofit.create(WallpaperService2::class.java)
            val wallpapers = WallpaperRepository(LoaderCache(shared), WallpaperApi(service, users, graph.errorReporter), saved, users)
            val userCache = UserListCache(WallpaperCallback())
            val userSearch = UserSearchPager(
                UserSearchRepository(users, graph.retrofit.create(RemoteApi::class.java), graph.errorReporter), userCache
            )
            val feed = LayerNameSync(wallpapers, userSearch)

            suspend fun keysOf(key: FeedKey): List<String> =
                wallpapers.observe(key).first { it.meta == LoadState.IDLE }.items.map { it.key }

            // Newest first, one page of 20, then the next page from the count already shown.
            val newest = FeedKey(SortType.RECENT)
            feed.syncName(newest, 0)
            assertEquals((25 downTo 6).map { "w$it" }, keysOf(newest))
            feed.syncName(newest, 20)
            assertEquals((25 downTo 1).map { "w$it" }, keysOf(newest))

            // Bob likes w7; sorted by most liked it comes first.
            users.registerUser(1, "google-bob", "Bob", "", "bob@example.com")
            val likes = ItemUserSync(users, LikesSyncer(LikesRepository(users, graph.retrofit.create(LikesApi::class.java), graph.errorReporter), userCache, shared))
            val shown = mutableListOf<List<KeyedItem>>()
            val page = wallpapers.observe(newest).first().items
            likes.updateUsers(page.first { it.key == "w7" }, page, {}, { shown += it })
            assertEquals(1, shown.size)
            val popular = FeedKey()
            feed.syncName(popular, 0)
            assertEquals("w7", keysOf(popular).first())

            // A search lists the matching wallpapers and loads the matching users on its first page.
            val search = FeedKey(searchQuery = "hills")
            feed.syncName(search, 0)
            assertEquals(listOf("w3"), keysOf(search))
            feed.syncName(FeedKey(searchQuery = "Ann"), 0)
            val found = userSearch.observe(UserSearchKey("Ann")).first { it.second == LoadState.IDLE }.first
            assertEquals(listOf(ann), found.map { it.userId })

            // w9 is deleted meanwhile: Bob's like shows at once and is rolled back when refused.
            service.deleteWallpaper(WallpaperDeleteRequestModel("w9"), ann)
            shown.clear()
            val current = wallpapers.observe(newest).first().items
            likes.updateUsers(current.first { it.key == "w9" }, current, {}, { shown += it })
            assertEquals(
                listOf(true, false),
                shown.map { list -> (list.first { it.key == "w9" } as WallpaperModel).isLiked }
            )
        } finally {
            graph.server.stop()
        }
    }
}

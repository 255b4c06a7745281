/*
 * Checks the social features against a local server that ServerGraph starts over a temporary
 * folder: paging a profile's posts, a like showing up in favourites, a comment reaching the
 * wallpaper owner's notifications, and user search. Each test gets a new graph in start, and stop
 * shuts its server down. The comment and search tests build repositories directly on the graph's
 * Retrofit and user repository. The paging and favourites tests instead take objects from the
 * global Koin container, after pointing its "baseUrl" property at the same server. The helpers
 * register a user, upload as an owner, and poll a condition while moving the Robolectric main
 * looper forward.
 */
package app.social

import app.batch.WallpaperApi
import app.comments.CommentRepository
import api.CommentApi
import app.likes.LikesRepository
import app.likes.api.LikesApi
import android.os.Looper
import java.time.Duration
import app.login2.ServerGraph
import app.login2.UserRepository
import app.profile.ItemSelectedEvent
import app.profile.ProfileViewModel
import app.upload.wallpaper.UploadWallpaperRequestModel
import app.user.UserSearchRepository
import app.user.model.UserModel
import app.wallpaper.model.KeyedItem
import app.ui.list.WallpaperViewModel as PostsViewModel
import wallpaper3.WallpaperViewModel as FavouritesViewModel
import app.wallpaper2.FavouritesKey
import app.wallpaper2.WallpaperRepository
import app.wallpaper7.UploadClient
import kotlinx.coroutines.flow.first
import com.`in`.w3d.AppTestSupport
import kotlinx.coroutines.runBlocking
import notification.NotificationApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import remote.RemoteApi
import repository.NotificationRepository
import wallpaperservice.WallpaperService2
import wallpaper.ApiSuccess

/**
 * The social side on the server stand-in, through the program's repositories: a profile's posts
 * paged, a liked wallpaper among the favourites, a comment notifying
 * the wallpaper's owner, and the user search.
 */
@RunWith(RobolectricTestRunner::class)
class SocialTest {
    @get:Rule
    val app = AppTestSupport()

    /**
     * Its root is handed to ServerGraph, so each test's graph works in a fresh directory that
     * JUnit deletes afterwards.
     */
    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * Set in start before every test; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var graph: ServerGraph

    @Before
    fun start() {
        // A new graph per test, so no server, user or upload carries over between tests.
        graph = ServerGraph(RuntimeEnvironment.getApplication(), tmp.root.toPath())
    }

    @After
    fun stop() {
        // JUnit runs @After even when the test fails, so the server is stopped either way.
        graph.server.stop()
    }

    /**
     * Returns the current user id read right after registering, and the tests treat it as the new
     * user's id. The !! fails the test if no user is current. Calling it again with a login
     * already used is how the comment test switches back to the owner.
     */
    private suspend fun signIn(login: String, name: String): String {
        graph.userRepository.registerUser(1, login, name, "", "$login@example.com")
        return graph.userRepository.getCurrentUserId()!!
    }

    private suspend fun post(owner: String, key: String) {
        val upload = graph.retrofit.create(UploadClient::class.java)
        // The name and key are both key. The isSuccessful check stops the test here if the server
        // rejects the upload.
        assertTrue(upload.upload(UploadWallpaperRequestModel(key, key, "thumb.png", 10, mutableListOf(), mutableListOf()), owner).isSuccessful)
    }

    private fun wallpapers() = WallpaperApi(graph.retrofit.create(WallpaperService2::class.java), graph.userRepository, graph.errorReporter)

    /**
     * Polls every 20 ms of real time and gives up after 20 s from the call. At that point check
     * throws IllegalStateException("timed out"), which fails the test.
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            // Advances the main looper's clock too, for the repository's delay on the main thread.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // The real sleep lets the repository and network threads make progress between checks.
            Thread.sleep(20)
        }
    }

    @Test
    fun profileGridPagesThroughPosts() {
        // The profile screen's view model from the program's Koin graph, on the server stand-in.
        val koin = GlobalContext.get()
        // Set before anything is fetched from Koin, so that objects built afterwards from this
        // property reach this test's server.
        koin.setProperty("baseUrl", graph.server.baseUrl())
        val users = koin.get<UserRepository>()
        // The block's last expression, the user id, becomes ann.
        val ann = runBlocking {
            users.registerUser(1, "google-ann", "Ann", "", "ann@example.com")
            val ann = users.getCurrentUserId()!!
            val upload = koin.get<Retrofit>().create(UploadClient::class.java)
            // 25 uploads with keys w1 to w25, all owned by the same user.
            for (i in 1..25) {
                assertTrue(upload.upload(UploadWallpaperRequestModel("Wall $i", "w$i", "thumb.png", 10, mutableListOf(), mutableListOf()), ann).isSuccessful)
            }
            ann
        }
        // The profile's user id goes to the view model as a Koin parameter.
        val profile = koin.get<ProfileViewModel> { parametersOf(ann) }
        @Suppress("UNCHECKED_CAST")
        fun posts() = (profile.currentContent()?.data as List<KeyedItem>?)?.map { it.key }
        // The first page: 20 of the 25 posts; scrolling near its end brings the rest.
        waitFor { posts()?.size == 20 && profile.currentContent()?.footer == null }
        // Index 19 is the last item of the 20-item first page. Selecting it is the event that
        // loads the next page, and 20 + 5 gives the 25 awaited next.
        profile.onEvent(ItemSelectedEvent(19))
        waitFor { posts()?.size == 25 }
        // Compared as sets, so the order of the two pages is not checked.
        assertEquals((1..25).map { "w$it" }.toSet(), posts()!!.toSet())

        // The signed-in user's own posts grid pages the same posts.
        val own = PostsViewModel(koin.get(), users, koin.get())
        @Suppress("UNCHECKED_CAST")
        fun ownPosts() = (own.currentContent()?.data as List<KeyedItem>?)?.map { it.key }
        // Reaches all 25 without any selection event, unlike the profile view model above.
        waitFor { ownPosts()?.size == 25 }
    }

    @Test
    fun likedWallpaperIsAmongFavourites() {
        // The favourites screen's data: the program's WallpaperRepository under the user's
        // FavouritesKey, on the Koin graph.
        val koin = GlobalContext.get()
        koin.setProperty("baseUrl", graph.server.baseUrl())
        val users = koin.get<UserRepository>()
        val upload = koin.get<Retrofit>().create(UploadClient::class.java)
        // The first user uploads both wallpapers, then the second user registers. The block
        // returns the second user's id, and that user is current when the like is sent.
        val bob = runBlocking {
            users.registerUser(1, "google-ann", "Ann", "", "ann@example.com")
            val ann = users.getCurrentUserId()!!
            for (key in listOf("hills", "lake")) {
                assertTrue(upload.upload(UploadWallpaperRequestModel(key, key, "thumb.png", 10, mutableListOf(), mutableListOf()), ann).isSuccessful)
            }
            users.registerUser(1, "google-bob", "Bob", "", "bob@example.com")
            users.getCurrentUserId()!!
        }
        // The like is made by the user current at this point, the second one, so the favourites
        // are read under that id.
        assertTrue(runBlocking { koin.get<LikesRepository>().setLiked("lake", true) })
        val wallpapers = koin.get<WallpaperRepository>()
        // fetchPage with a null key loads the first page into the repository. observe then
        // suspends until an emission with items arrives, so the assertion never sees an empty
        // list.
        val favourites = runBlocking {
            wallpapers.fetchPage(FavouritesKey(bob), null)
            wallpapers.observe(FavouritesKey(bob)).first { it.items.isNotEmpty() }
        }
        // Only the liked wallpaper is listed; the other upload is not liked by this user.
        assertEquals(listOf("lake"), favourites.items.map { it.key })

        // The favourites screen's view model from the Koin graph shows it too.
        val favouritesScreen = koin.get<FavouritesViewModel>()
        @Suppress("UNCHECKED_CAST")
        fun shown() = (favouritesScreen.getCurrentPage()?.data as List<KeyedItem>?)?.map { it.key }
        // The view model loads on its own, so this polls rather than reading once.
        waitFor { shown() == listOf("lake") }
    }

    @Test
    fun commentNotifiesTheWallpapersOwner() = runBlocking {
        val ann = signIn("google-ann", "Ann")
        post(ann, "hills")
        signIn("google-bob", "Bob")
        val comments = CommentRepository(graph.userRepository, graph.retrofit.create(CommentApi::class.java), graph.errorReporter)
        // Posted as the second user, on the first user's wallpaper; true means the call succeeded.
        assertTrue(comments.postComment("hills", "Lovely light"))

        signIn("google-ann", "Ann")
        val notifications = NotificationRepository(graph.retrofit.create(NotificationApi::class.java), graph.userRepository)
        // Loads the first page of notifications for the current user, the owner, into localStore,
        // which is read next.
        notifications.loadMore(0)
        val listed = notifications.localStore.notifications.value
        // Exactly one notification: the comment, carrying its text.
        assertEquals(1, listed.size)
        assertTrue(listed.single().text.contains("Lovely light"))
    }

    @Test
    fun searchFindsUserByName() = runBlocking {
        val ann = signIn("google-ann", "Ann")
        signIn("google-bob", "Bob")
        val search = UserSearchRepository(graph.userRepository, graph.retrofit.create(RemoteApi::class.java), graph.errorReporter)
        @Suppress("UNCHECKED_CAST")
        val found = search.searchUsers(0, 20, "Ann") as ApiSuccess<List<UserModel>>
        // Only the first user matches the searched name, even though both users exist.
        assertEquals(listOf(ann), found.data.map { it.userId })
        // No error reached the graph's error reporter during the search.
        assertEquals(emptyList<Throwable>(), graph.reported)
    }
}

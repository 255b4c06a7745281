package app.follows

import android.os.Looper
import app.comment.SharedStateHolder
import app.follow.FollowManager
import app.layers.LayerRef
import app.login2.ServerGraph
import app.login2.WallpaperCallback
import app.net.follow.FollowRepository
import app.net.follow.api.FollowApi
import app.result.Success
import app.user.UserListCache
import app.user.model.UserModel
import app.wallpaper.users.LayerUserSync
import app.wallpaper2.WallpaperRepository2
import com.`in`.w3d.AppTestSupport
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The followers screen on the server stand-in: after Ann follows Bob, Bob's followers list shows
 * Ann.
 */
@RunWith(RobolectricTestRunner::class)
class FollowsViewModelTest {
    @get:Rule
    val app = AppTestSupport()

    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun followersListShowsNewFollower() {
        val graph = ServerGraph(RuntimeEnvironment.getApplication(), tmp.root.toPath())
        try {
            val users = graph.userRepository
            // As app/di ServiceFactory 14/15 and ModuleDefinitions 17/22 build them.
            val follows = FollowRepository(users, graph.retrofit.create(FollowApi::class.java), graph.errorReporter)
            val store = FollowManager(
                follows, UserListCache(WallpaperCallback()), WallpaperCallback(), SharedStateHolder(), WallpaperRepository2(WallpaperCallback())
            )
            val ann = runBlocking {
                users.registerUser(1, "google-bob", "Bob", "", "bob@example.com")
                val bob = users.getCurrentUserId()!!
                users.registerUser(1, "google-ann", "Ann", "", "ann@example.com")
                val ann = users.getCurrentUserId()!!
                assertTrue(follows.followUser(bob, true))
                users.registerUser(1, "google-bob", "Bob", "", "bob@example.com")
                ann
            }

            val viewModel = FollowsViewModel(LayerRef.Source, LayerUserSync(users, follows), store)
            var followers = emptyList<UserModel>()
            for (attempt in 0 until 500) {
                shadowOf(Looper.getMainLooper()).idle()
                followers = ((viewModel.uiState.value.content as? Success)?.data as List<UserModel>?).orEmpty()
                if (followers.isNotEmpty()) break
                Thread.sleep(10)
            }
            assertEquals(listOf(ann), followers.map { it.userId })
            assertEquals(listOf("Ann"), followers.map { it.name })
            assertEquals(emptyList<Throwable>(), graph.reported)
        } finally {
            graph.server.stop()
        }
    }
}

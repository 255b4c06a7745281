package app.likes

import android.os.Looper
import app.likes.api.LikesApi
import app.likes2.LikesSyncer
import app.login2.ServerGraph
import app.login2.WallpaperCallback
import app.net.follow.FollowRepository
import app.net.follow.api.FollowApi
import app.result.Success
import app.upload.wallpaper.UploadWallpaperRequestModel
import app.user.UserListCache
import app.user.model.UserModel
import app.wallpaper.users.LayerUserSync
import app.wallpaper2.WallpaperRepository2
import app.wallpaper7.UploadClient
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
 * The likes list against the server stand-in: after a signed-in user likes a wallpaper, its likes
 * list shows who liked it.
 */
@RunWith(RobolectricTestRunner::class)
class LikesViewModelTest {
    @get:Rule
    val app = AppTestSupport()

    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun likesListShowsWhoLiked() {
        val graph = ServerGraph(RuntimeEnvironment.getApplication(), tmp.root.toPath())
        try {
            val users = graph.userRepository
            // As app/di ServiceFactory 19/20 and ModuleDefinitions 17 build them.
            val likes = LikesRepository(users, graph.retrofit.create(LikesApi::class.java), graph.errorReporter)
            val syncer = LikesSyncer(likes, UserListCache(WallpaperCallback()), WallpaperRepository2(WallpaperCallback()))
            val follows = FollowRepository(users, graph.retrofit.create(FollowApi::class.java), graph.errorReporter)
            val ann = runBlocking {
                users.registerUser(1, "google-ann", "Ann", "", "ann@example.com")
                val ann = users.getCurrentUserId()!!
                graph.retrofit.create(UploadClient::class.java).upload(
                    UploadWallpaperRequestModel("Hills", "hills", "thumb.png", 10, mutableListOf(), mutableListOf()), ann
                )
                assertTrue(syncer.setLiked("hills", true))
                ann
            }

            val viewModel = LikesViewModel("hills", syncer, LayerUserSync(users, follows))
            var liked = emptyList<UserModel>()
            for (attempt in 0 until 500) {
                shadowOf(Looper.getMainLooper()).idle()
                liked = ((viewModel.uiState.value.content as? Success)?.data as List<UserModel>?).orEmpty()
                if (liked.isNotEmpty()) break
                Thread.sleep(10)
            }
            assertEquals(listOf(ann), liked.map { it.userId })
            assertEquals(listOf("Ann"), liked.map { it.name })
            assertEquals(emptyList<Throwable>(), graph.reported)
        } finally {
            graph.server.stop()
        }
    }
}

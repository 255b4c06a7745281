/*
 * Ann signs in and uploads a wallpaper with key "hills" through an UploadClient created from the
 * graph's Retrofit, then likes it as the current user through LikesSyncer. A LikesViewModel for
 * "hills" is then polled until its Success list is non-empty. Both the user id and the display
 * name of the single liker are checked.
 */
package app.likes

import android.os.Looper
import app.likes2.LikesSyncer
import app.result.Success
import app.upload.wallpaper.UploadWallpaperRequestModel
import app.user.model.UserModel
import app.wallpaper7.UploadClient
import app.login2.onServer
import app.login2.signIn
import com.`in`.w3d.AppTestSupport
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit

/**
 * The likes list as app/di ModuleDefinitions 14 builds it, on the Koin graph AppLWP starts and the
 * server stand-in: after a signed-in user likes a wallpaper, its likes list shows who liked it.
 */
@RunWith(RobolectricTestRunner::class)
class LikesViewModelTest {
    @get:Rule
    val app = AppTestSupport()

    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun likesListShowsWhoLiked() {
        onServer(tmp.root.toPath()) { koin, _ ->
            val ann = runBlocking {
                val ann = koin.signIn("Ann")
                // The upload is made on behalf of ann, who is passed as the second argument.
                koin.get<Retrofit>().create(UploadClient::class.java).upload(
                    UploadWallpaperRequestModel("Hills", "hills", "thumb.png", 10, mutableListOf(), mutableListOf()), ann
                )
                assertTrue(koin.get<LikesSyncer>().setLiked("hills", true))
                ann
            }

            val viewModel = koin.get<LikesViewModel> { parametersOf("hills") }
            var liked = emptyList<UserModel>()
            // Up to 500 rounds of 10 ms, about 5 s. The loop stops at the first non-empty list,
            // and the assertions expect exactly one liker, Ann.
            for (attempt in 0 until 500) {
                shadowOf(Looper.getMainLooper()).idle()
                liked = ((viewModel.uiState.value.content as? Success)?.data as List<UserModel>?).orEmpty()
                if (liked.isNotEmpty()) break
                Thread.sleep(10)
            }
            assertEquals(listOf(ann), liked.map { it.userId })
            assertEquals(listOf("Ann"), liked.map { it.name })
        }
    }
}

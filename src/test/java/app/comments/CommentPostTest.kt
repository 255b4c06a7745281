package app.comments

import api.CommentApi
import app.login2.ServerGraph
import app.upload.wallpaper.UploadWallpaperRequestModel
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
import wallpaper.ApiSuccess

/**
 * Comments on the server stand-in: a signed-in user posts a comment on a wallpaper through
 * CommentRepository and finds it in the wallpaper's comment list.
 */
@RunWith(RobolectricTestRunner::class)
class CommentPostTest {
    @get:Rule
    val app = AppTestSupport()

    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun postedCommentIsListed() = runBlocking {
        val graph = ServerGraph(RuntimeEnvironment.getApplication(), tmp.root.toPath())
        try {
            val users = graph.userRepository
            users.registerUser(1, "google-ann", "Ann", "", "ann@example.com")
            val ann = users.getCurrentUserId()!!
            val posted = graph.retrofit.create(UploadClient::class.java).upload(
                UploadWallpaperRequestModel("Hills", "hills", "thumb.png", 10, mutableListOf(), mutableListOf()), ann
            )
            assertTrue(posted.isSuccessful)

            val comments = CommentRepository(users, graph.retrofit.create(CommentApi::class.java), graph.errorReporter)
            assertTrue(comments.postComment("hills", "Lovely light"))
            // getComments sends its first argument as the offset and its last as the wallpaper key.
            val listed = comments.getComments(0, 20, "hills") as ApiSuccess
            assertEquals(listOf("Lovely light"), listed.data.map { it.comment })
            assertEquals(listOf(ann), listed.data.map { it.user.userId })
            assertEquals(emptyList<Throwable>(), graph.reported)
        } finally {
            graph.server.stop()
        }
    }
}

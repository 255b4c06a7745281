package app.comments2

import android.os.Looper
import androidx.compose.ui.text.input.TextFieldValue
import api.CommentApi
import app.comments.model.CommentModel
import app.login2.UserRepository
import app.navigation2.NavigationPriority
import app.result.Success
import app.upload.wallpaper.UploadWallpaperRequestModel
import app.wallpaper7.UploadClient
import com.`in`.w3d.AppTestSupport
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import resources.StringResources
import retrofit2.Retrofit
import server.StubServer

/**
 * The comments screen's view model as app/di ModuleDefinitions 13 builds it, on the Koin graph
 * AppLWP starts and the server stand-in: a comment posted, edited, liked and deleted, and an empty
 * comment refused.
 */
@RunWith(RobolectricTestRunner::class)
class CommentsViewModelTest {

    @get:Rule
    val app = AppTestSupport()

    @get:Rule
    val tempDir = TemporaryFolder()

    private lateinit var server: StubServer
    private lateinit var koin: Koin
    private lateinit var commentApi: CommentApi
    private val wallpaperKey = "sea"

    @Before
    fun setUp() = runBlocking {
        server = StubServer.start(0, tempDir.root.toPath().resolve("server"))
        koin = GlobalContext.get()
        koin.setProperty("baseUrl", server.baseUrl())
        commentApi = koin.get<CommentApi>()
        val users = koin.get<UserRepository>()
        users.registerUser(1, "google-ann", "Ann", "", "ann@example.com")
        val ann = users.getCurrentUserId()!!
        koin.get<Retrofit>().create(UploadClient::class.java).upload(
            UploadWallpaperRequestModel("Sea", wallpaperKey, "thumb.png", 10, mutableListOf(), mutableListOf()), ann
        )
        Unit
    }

    @After
    fun tearDown() = server.stop()

    /** The comments screen of the wallpaper, from the graph. */
    private fun viewModel(): CommentsViewModel = koin.get { parametersOf(wallpaperKey) }

    private fun waitFor(condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("condition not reached")
    }

    private fun CommentsViewModel.comments(): List<CommentModel> =
        ((uiState.value.content as? Success)?.data as List<CommentModel>?).orEmpty()

    private fun serverComments() = runBlocking {
        commentApi.getComments(koin.get<UserRepository>().getCurrentUserId(), wallpaperKey, 0, 20).response.map { it.data }
    }

    @Test
    fun commentPostedEditedLikedAndDeleted() {
        val first = viewModel()
        first.onEvent(CommentTyped(TextFieldValue("Lovely depth")))
        first.onEvent(SendClickEvent)
        waitFor { first.comments().isNotEmpty() }
        waitFor { serverComments().map { it.comment } == listOf("Lovely depth") }

        // A new screen loads the comment from the server, with its server id.
        val screen = viewModel()
        waitFor { screen.comments().isNotEmpty() && screen.currentUserId != null && screen.comments().single().id == serverComments().single().id.toString() }
        val comment = screen.comments().single()

        screen.onEvent(CommentOptionSelected(ReviewAction.EDIT.actionName))
        assertEquals("Lovely depth", screen.uiState.value.textFieldValue.text)
        screen.onEvent(CommentTyped(TextFieldValue("Lovely depth!")))
        screen.onEvent(SaveEditClick)
        waitFor { serverComments().single().comment == "Lovely depth!" }
        waitFor { screen.uiState.value.commentBoxState is DefaultState }

        screen.onEvent(LikeClick(comment))
        waitFor { serverComments().single().isLiked }
        assertEquals(1, serverComments().single().likeCount)

        screen.selectedCommentId = comment.id
        screen.onEvent(DialogResults(NavigationPriority.PRIMARY, ReviewAction.DELETE.actionName))
        waitFor { serverComments().isEmpty() }
        waitFor { screen.comments().isEmpty() }
    }

    @Test
    fun emptyCommentIsRefused() {
        val screen = viewModel()
        var effect: CommentAction? = null
        CoroutineScope(Dispatchers.Main).launch { effect = screen.effects.first() }
        screen.onEvent(SendClickEvent)
        waitFor { effect != null }
        assertEquals(ShowToast(StringResources.toastMessage), effect)
        assertTrue(serverComments().isEmpty())
        assertFalse((screen.uiState.value.commentBoxState as DefaultState).buttonLoading)
    }
}

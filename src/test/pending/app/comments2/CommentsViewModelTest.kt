package app.comments2

import analytics.firebase.ErrorReporter
import android.os.Looper
import androidx.compose.ui.text.input.TextFieldValue
import api.CommentApi
import app.comment.CommentRepository
import app.comment.SharedStateHolder
import app.comments.ListStateStore
import app.comments.model.CommentModel
import app.login2.UserRepository
import app.login2.WallpaperCallback
import app.result.Success
import app.user.model.UserModel
import app.wallpaper.users.UserFlagUpdater
import app.wallpaper2.WallpaperRepository2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import resources.StringResources
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import server.StubServer

/*
 * Not yet compiled (src/test/pending): CommentRepository and CommentsViewModel stay gated until
 * app.login2.UserRepository, app.login2.WallpaperCallback, app.wallpaper2.WallpaperRepository2 and
 * app.wallpaper.users.UserFlagUpdater build. It passed against throwaway stand-ins of those four
 * (UserRepository(user) with userState/getCurrentUserId; WallpaperRepository2() and
 * UserFlagUpdater() with no arguments). Move it to src/test/java then, building `users` as Koin
 * builds UserRepository with a signed-in user stored.
 */

/**
 * The comments screen's view model against the server stand-in: a comment posted, edited, liked
 * and deleted, and an empty comment refused.
 */
@RunWith(RobolectricTestRunner::class)
class CommentsViewModelTest {

    @get:Rule
    val tempDir = TemporaryFolder()

    private lateinit var server: StubServer
    private val http = OkHttpClient()
    private lateinit var commentApi: CommentApi
    private lateinit var users: UserRepository
    private lateinit var wallpaperKey: String

    private val errors = object : ErrorReporter {
        override fun setUserId(userId: String) {}
        override fun logException(error: Throwable, extraInfo: Map<String, String>) {}
    }

    @Before
    fun setUp() {
        server = StubServer.start(0, tempDir.root.toPath())
        val json = Json { ignoreUnknownKeys = true }
        commentApi = Retrofit.Builder()
            .baseUrl(server.baseUrl())
            .client(http)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
            .create(CommentApi::class.java)
        val userId = post("register", null, """{"login_id":"ann@example.com","login_type":1,"name":"Ann"}""")
            .substringAfter("\"user_id\":\"").substringBefore("\"")
        wallpaperKey = post("upload", userId, """{"key":"sea","name":"Sea"}""")
            .substringAfter("\"key\":\"").substringBefore("\"")
        users = UserRepository(UserModel("", "Ann", userId, 0, 0, 0, 0, false))
    }

    @After
    fun tearDown() = server.stop()

    private fun post(path: String, userId: String?, body: String): String {
        val request = Request.Builder().url(server.baseUrl() + path)
            .post(body.toRequestBody("application/json".toMediaType()))
        if (userId != null) request.header("USER-ID", userId)
        return http.newCall(request.build()).execute().use { it.body!!.string() }
    }

    /** A view model over a fresh repository stack, as Koin builds it for one comments screen. */
    private fun viewModel(): CommentsViewModel {
        val state = SharedStateHolder()
        val repository = CommentRepository(
            app.comments.CommentRepository(users, commentApi, errors),
            ListStateStore(state),
            WallpaperCallback(),
            state,
            users,
        )
        return CommentsViewModel(wallpaperKey, repository, users, WallpaperRepository2(), UserFlagUpdater())
    }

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
        commentApi.getComments(users.getCurrentUserId(), wallpaperKey, 0, 20).response.map { it.data }
    }

    @Test
    fun commentPostedEditedLikedAndDeleted() {
        val first = viewModel()
        first.onEvent(CommentTyped(TextFieldValue("Lovely depth")))
        first.onEvent(SendClickEvent)
        waitFor { first.comments().isNotEmpty() }
        assertEquals(listOf("Lovely depth"), serverComments().map { it.comment })

        // A new screen loads the comment from the server, with its server id.
        val screen = viewModel()
        waitFor { screen.comments().isNotEmpty() && screen.currentUserId != null }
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
        screen.onEvent(DialogResults(app.navigation2.NavigationPriority.PRIMARY, ReviewAction.DELETE.actionName))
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

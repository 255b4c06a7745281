package app.comments2

import androidx.compose.ui.text.input.TextFieldValue
import api.CommentApi
import app.comments.model.CommentModel
import app.login2.UserRepository
import app.navigation2.LoginSheet
import app.navigation2.NavigationPriority
import app.result.Success
import app.login2.post
import app.login2.signIn
import app.login2.startServer
import app.login2.waitFor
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
import resources.StringResources
import server.StubServer

/**
 * The comments screen's view model as app/di ModuleDefinitions 13 builds it, on the Koin graph
 * AppLWP starts and the server stand-in: a comment posted, edited, liked and deleted, and an empty
 * comment refused. The graph's comment repository is one for the app, so a comment a screen posts
 * keeps its local id there until the app starts again; the edit, like and delete are made on a
 * comment the screen loaded from the server.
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
    private val otherKey = "hills"

    @Before
    fun setUp() = runBlocking {
        server = startServer(tempDir.root.toPath())
        koin = GlobalContext.get()
        commentApi = koin.get<CommentApi>()
        val ann = koin.signIn("Ann")
        koin.post(ann, "Sea", wallpaperKey)
        koin.post(ann, "Hills", otherKey)
        Unit
    }

    @After
    fun tearDown() = server.stop()

    /** The comments screen of the wallpaper, from the graph. */
    private fun viewModel(key: String = wallpaperKey): CommentsViewModel = koin.get { parametersOf(key) }

    private fun CommentsViewModel.comments(): List<CommentModel> =
        ((uiState.value.content as? Success)?.data as List<CommentModel>?).orEmpty()

    private fun serverComments(key: String = wallpaperKey) = runBlocking {
        commentApi.getComments(koin.get<UserRepository>().getCurrentUserId(), key, 0, 20).response.map { it.data }
    }

    @Test
    fun commentPostedEditedLikedAndDeleted() {
        val first = viewModel()
        first.onEvent(CommentTyped(TextFieldValue("Lovely depth")))
        first.onEvent(SendClickEvent)
        waitFor { first.comments().isNotEmpty() }
        waitFor { serverComments().map { it.comment } == listOf("Lovely depth") }

        // A comment on the other wallpaper, posted before its screen opens: the screen loads it
        // from the server, with its server id.
        assertTrue(runBlocking { koin.get<app.comments.CommentRepository>().postComment(otherKey, "Lovely depth") })
        val screen = viewModel(otherKey)
        waitFor { screen.comments().isNotEmpty() && screen.currentUserId != null }
        val comment = screen.comments().single()
        assertEquals(serverComments(otherKey).single().id.toString(), comment.id)

        screen.selectedCommentId = comment.id
        screen.onEvent(CommentOptionSelected(ReviewAction.EDIT.actionName))
        assertEquals("Lovely depth", screen.uiState.value.textFieldValue.text)
        screen.onEvent(CommentTyped(TextFieldValue("Lovely depth!")))
        screen.onEvent(SaveEditClick)
        waitFor { serverComments(otherKey).single().comment == "Lovely depth!" }
        waitFor { screen.uiState.value.commentBoxState is DefaultState }

        screen.onEvent(LikeClick(comment))
        waitFor { serverComments(otherKey).single().isLiked }
        assertEquals(1, serverComments(otherKey).single().likeCount)

        screen.selectedCommentId = comment.id
        screen.onEvent(DialogResults(NavigationPriority.PRIMARY, ReviewAction.DELETE.actionName))
        waitFor { serverComments(otherKey).isEmpty() }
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

    @Test
    fun inputTapSignedOutOpensTheLoginSheet() {
        runBlocking { koin.get<UserRepository>().logoutUser() }
        val screen = viewModel()
        var effect: CommentAction? = null
        CoroutineScope(Dispatchers.Main).launch { effect = screen.effects.first() }
        // The comment box's tap (ButtonCallback kind 4).
        ButtonCallback(screen, 4).invoke()
        waitFor { effect != null }
        assertEquals(Navigate(LoginSheet.INSTANCE), effect)
    }
}

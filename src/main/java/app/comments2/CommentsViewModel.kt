package app.comments2

import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import app.comment.CommentRepository
import app.comments.model.DataSource
import app.login2.LoggedIn
import app.login2.UserRepository
import app.navigation2.LoginSheet
import app.navigation2.NavigationPriority
import app.navigation2.Profile
import app.comments.model.CommentModel
import app.content.ListContent
import app.result.FeedError
import app.result.RemoteStateEmpty
import app.result.RemoteStateError
import wallpaper.LoadState
import app.result.RemoteStateLoading
import app.result.Success
import app.wallpaper.users.UserFlagUpdater
import app.wallpaper2.WallpaperRepository2
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import mvi.MviViewModel

/**
 * State for one comment thread: pages comments in, tracks whether the box adds or edits, and turns
 * UI events into repository calls or one-off effects.
 */
class CommentsViewModel(
    val threadId: String,
    val repository: CommentRepository,
    val navigator: UserRepository,
    val analytics: WallpaperRepository2,
    val pager: UserFlagUpdater
) : MviViewModel<CommentsState, CommentEvent, CommentAction>() {

    /**
     * Null until the lookup in init finishes; options, editing and deleting do nothing while it is
     * null.
     */
    var currentUserId: String? = null

    /**
     * The comment whose options sheet was opened last; the dialogs act on it.
     */
    var selectedCommentId: String? = null

    init {
        viewModelScope.launch { ResetStateJob(this@CommentsViewModel).run() }
        loadComments()
        // Comments start loading before the user id is known, so both run in parallel.
        viewModelScope.launch {
            navigator.getCurrentUserId()?.let { currentUserId = it }
        }
    }

    override fun initialState() = CommentsState(
        content = RemoteStateLoading,
        textFieldValue = TextFieldValue(""),
        commentBoxState = DefaultState()
    )

    override fun onEvent(event: CommentEvent) {
        when (event) {
            is ListScrollEvent -> {
                getLoadedState()?.let { state ->
                    // Load the next page once the user is within six items of the end.
                    val approachThreshold = (state.data as List<*>).size - 6

                    // With 20 loaded items the threshold is 14, so a last visible index of 14 or
                    // more loads. A non-null footer means a page is loading or has failed, so no
                    // second load starts.
                    if (event.lastVisibleItem >= approachThreshold &&
                        (state.data as List<*>).isNotEmpty() &&
                        state.footer == null) {
                        loadComments()
                    }
                }
            }

            RetryClickEvent.INSTANCE -> loadComments()
            BackClickEvent -> sendEffect { CloseScreen }
            is UserClick -> sendEffect { Navigate(Profile(event.user.userId)) }
            is CommentTyped -> setState { it.copy(textFieldValue = event.comment) }
            SendClickEvent -> viewModelScope.launch {
                PostCommentJob(this@CommentsViewModel).run()
            }
            is LongClick -> {
                // Comments that only exist locally have no options.
                if (event.comment.type != DataSource.LOCAL) {
                    viewModelScope.launch { LoadUserCommentsJob(this@CommentsViewModel, event).run().let { sendEffect { it } } }
                }
            }
            is CommentOptionSelected -> {
                val userId = currentUserId
                if (userId != null) {
                    when (event.optionId) {
                        ReviewAction.DELETE.actionName -> viewModelScope.launch { (DeleteActionSuspend(1, null) as suspend () -> CommentAction)().let { sendEffect { it } } }
                        ReviewAction.REPORT.actionName -> viewModelScope.launch { (ReportActionSuspend(1, null) as suspend () -> CommentAction)().let { sendEffect { it } } }
                        ReviewAction.EDIT.actionName -> {
                            val comments = getLoadedState()?.data
                            if (comments != null) {
                                // Takes the comment whose options were opened (LoadUserCommentsJob
                                // keeps its id); the !! throws if it is no longer loaded.
                                val comment = (comments as List<CommentModel>).find { it.id == selectedCommentId }!!
                                setState {
                                    it.copy(
                                        textFieldValue = TextFieldValue(comment.comment),
                                        commentBoxState = Editing(comment.id, true, false, true)
                                    )
                                }
                            }
                        }
                    }
                }
            }
            CloseClickEvent -> setState { it.copy(textFieldValue = TextFieldValue(""), commentBoxState = DefaultState()) }
            // A tap on the comment box: signed out, the login prompt, as a send would give;
            // signed in, the input just takes focus.
            InputClickEvent -> viewModelScope.launch {
                if (navigator.userState.first() !is LoggedIn) setLoadState()
            }
            is LikeClick -> viewModelScope.launch { repository.setCommentFlag(event.comment.id, !event.comment.isLiked) }
            SaveEditClick -> {
                // Only valid while the box is in editing mode; the cast throws otherwise.
                val editing = uiState.value.commentBoxState as Editing
                viewModelScope.launch {
                    SaveCommentJob(this@CommentsViewModel, editing.commentId).run()
                }
            }
            is DialogResults -> {
                // Only the primary dialog action deletes; any other result is ignored.
                if (event.actionType == NavigationPriority.PRIMARY) {
                    val userId = currentUserId
                    if (userId != null) {
                        viewModelScope.launch { EditOrDeleteJob(event, this@CommentsViewModel, selectedCommentId!!).run() }
                    }
                }
            }
        }
    }

    fun loadComments() {
        viewModelScope.launch {
            CountCommentsJob(this@CommentsViewModel).run()
        }
    }

    /**
     * Shows the cached comments: a list with a footer while a next page loads or fails, or the
     * loading, error or empty screen when nothing is cached.
     */
    fun updateContent(content: ListContent<CommentModel>) {
        setState {
            it.copy(
                content = when {
                    content.items.isNotEmpty() -> Success(
                        content.items,
                        when (content.status) {
                            LoadState.LOADING -> FeedError.LOADING
                            LoadState.FAILURE -> FeedError.ERROR
                            else -> null
                        }
                    )
                    content.status == LoadState.FAILURE -> RemoteStateError
                    content.status == LoadState.LOADING -> RemoteStateLoading
                    else -> RemoteStateEmpty
                }
            )
        }
    }

    /**
     * What a signed-out user's tap asks for (written from its callers, SyncCommentsJob's like and
     * the input's InputClickEvent): the login sheet, as PostCommentJob opens it.
     */
    fun setLoadState() {
        sendEffect { Navigate(LoginSheet.INSTANCE) }
    }

    /**
     * Null unless the content is Success, e.g. during the first load.
     */
    fun getLoadedState(): Success? = (uiState.value.content as? Success)
}

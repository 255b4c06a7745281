package app.comments2

import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import app.comment.CommentRepository
import app.comments.model.DataSource
import app.comments.presentation.ActionLambda
import app.login2.UserRepository
import app.navigation2.NavigationPriority
import app.result.RemoteStateLoading
import app.result.Success
import app.wallpaper.users.UserFlagUpdater
import app.wallpaper2.WallpaperRepository2
import kotlinx.coroutines.launch

/**
 * State for one comment thread: pages comments in, tracks whether the box adds or edits, and turns
 * UI events into repository calls or one-off effects.
 */
class CommentsViewModel(
    private val threadId: String,
    private val repository: CommentRepository,
    private val navigator: UserRepository,
    private val analytics: WallpaperRepository2,
    private val pager: UserFlagUpdater
) : MviViewModel<CommentsState, CommentAction, CommentEvent>() {

    /**
     * Null until the lookup in init finishes; options, editing and deleting do nothing while it is
     * null.
     */
    var currentUserId: String? = null

    init {
        loadComments()
        // Comments start loading before the user id is known, so both run in parallel.
        viewModelScope.launch {
            navigator.getCurrentUserId()?.let { currentUserId = it }
        }
    }

    override fun createInitialState() = CommentsState(
        content = RemoteStateLoading,
        field = TextFieldValue(""),
        commentBox = CommentsState.CommentBoxState.Adding()
    )

    override fun handleEvent(event: CommentEvent) {
        when (event) {
            is ListScrollEvent -> {
                getLoadedState()?.let { state ->
                    // Load the next page once the user is within six items of the end.
                    val approachThreshold = state.data.size - 6

                    // With 20 loaded items the threshold is 14, so a last visible index of 14 or
                    // more loads. A non-null footer means a page is loading or has failed, so no
                    // second load starts.
                    if (event.lastVisibleItem >= approachThreshold &&
                        state.data.isNotEmpty() &&
                        state.footer == null) {
                        loadComments()
                    }
                }
            }

            RetryClickEvent -> loadComments()
            BackClick -> sendEffect { CloseScreen }
            is UserClick -> sendEffect { Navigate(ViewModelHelper.UserProfile(event.user)) }
            is CommentTyped -> setState { it.copy(field = event.comment) }
            is SendClick -> viewModelScope.launch {
                repository.addComment(threadId, _state.value.field.text)
            }
            is LongClick -> {
                // Comments that only exist locally have no options.
                if (event.comment.source != DataSource.LOCAL) {
                    sendEffect { Navigate(ViewModelHelper.CommentOptions(event.comment, currentUserId)) }
                }
            }
            is CommentOptionSelected -> {
                val userId = currentUserId
                if (userId != null) {
                    when (event.optionId) {
                        CommentOption.DELETE.id -> sendEffect { Navigate(ViewModelHelper.DeleteCommentDialog) }
                        CommentOption.REPORT.id -> sendEffect { Navigate(ViewModelHelper.ReportCommentDialog) }
                        CommentOption.EDIT.id -> {
                            val comments = getLoadedState()?.data
                            if (comments != null) {
                                // Takes the first loaded comment written by the current user; the
                                // !! throws if none is loaded.
                                val comment = comments.find { it.userId == userId }!!
                                setState {
                                    it.copy(
                                        field = TextFieldValue(comment.text),
                                        commentBox = CommentsState.CommentBoxState.Editing(userId, comment)
                                    )
                                }
                            }
                        }
                    }
                }
            }
            CancelEditClick -> setState(ActionLambda(7))
            is LikeClick -> viewModelScope.launch { repository.toggleLike(event.comment) }
            is SaveEditClick -> {
                // Only valid while the box is in editing mode; the cast throws otherwise.
                val editing = _state.value.commentBox as CommentsState.CommentBoxState.Editing
                viewModelScope.launch {
                    repository.editComment(editing.comment, _state.value.field.text)
                }
            }
            is DialogResults -> {
                // Only the primary dialog action deletes; any other result is ignored.
                if (event.actionType == NavigationPriority.PRIMARY) {
                    val userId = currentUserId
                    if (userId != null) {
                        viewModelScope.launch { repository.deleteComment(event.id, userId) }
                    }
                }
            }
        }
    }

    fun loadComments() {
        viewModelScope.launch {
            updateState(false, null)
            feedSuspend(repository.getComments(threadId).itemsPagesFlow, Success::finalizeList)
        }
    }

    /**
     * Null unless the content is Success, e.g. during the first load.
     */
    fun getLoadedState(): Success? = (_state.value.content as? Success)
}

/*
 * Drives a user search list whose state starts as a loading UserSearchState for searchScope. An
 * observer coroutine collects pagerRepository.observe for the current key, and UI events arrive
 * through onEvent. Scrolling near the end and toolbar actions call loadPage. A changed query swaps
 * the key, loads page zero and restarts the observer. Follow clicks hand the current Success list
 * to updateUseCase, while retry and user clicks are sent out as one-shot effects.
 */
package app.feature.list

import androidx.lifecycle.viewModelScope
import app.comments.presentation.ActionLambda
import app.login2.UserSearchKey
import app.login2.UserSearchPager
import app.result.RemoteStateLoading
import app.result.Success
import app.user.model.UserModel
import app.wallpaper.users.LayerUserSync
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import mvi.MviViewModel
import mvi.UiState

class ListViewModel(
    private val searchScope: String,
    val pagerRepository: UserSearchPager,
    private val updateUseCase: LayerUserSync
) : MviViewModel<UiState, ProgressEvent, ListEffect>() {

    /**
     * Active search key: it starts from searchScope and is replaced by every SearchTextUpdated
     * that is empty or differs from it.
     */
    var currentQuery: UserSearchKey = UserSearchKey(searchScope)

    /**
     * Holds the single observer coroutine so a new query can cancel it before starting another.
     */
    private var pagerJob: Job? = null

    init {
        // The initial observer collects for the key built from searchScope.
        pagerJob = viewModelScope.launch {
            pagerRepository.observe(currentQuery).collect(EditorEvent(this@ListViewModel, 1))
        }
    }

    override fun initialState(): UiState {
        return UserSearchState(searchScope, app.result.RemoteStateLoading)
    }

    override fun onEvent(event: ProgressEvent) {
        when (event) {
            is FollowClick -> {
                viewModelScope.launch {
                    // The cast throws ClassCastException if the state is not UserSearchState; the
                    // list is used only when content is Success.
                    val currentState = uiState.value as UserSearchState
                    val content = currentState.content

                    if (content is Success) {
                        val pagingState = content.data as List<UserModel>
                        updateUseCase.updateUsers(
                            event.user,
                            pagingState,
                            ItemUpdateCallback(this@ListViewModel, 3),
                            ResultsListBuilder(this@ListViewModel, content)
                        )
                    }

                }
            }
            is ItemUpdateEvent -> {
                val currentState = uiState.value as UserSearchState
                val content = currentState.content

                // Example: with 20 loaded users, index 14 or later calls loadPage(20), using the
                // current size as the next start index; an empty list or a non-null footer blocks
                // this.
                if (content is Success) {
                    val pagingState = content.data as List<UserModel>
                    // Load the next page once the visible item is within six items of the end
                    if(event.index>=pagingState.size-6 && pagingState.isNotEmpty()
                        && content.footer==null)
                        loadPage(pagingState.size)
                }
            }
            ToolbarEvent -> {
                loadPage(0)
            }
            RetryEvent -> {
                sendEffect(NetworkCompanion(1))
            }
            is UserClick -> {
                sendEffect(UserClickEffect(event))
            }
            is SearchTextUpdated -> {
                val newQuery = event.text
                // Empty text replaces the key and updates state through ActionLambda(24) without
                // loading a page.
                if(newQuery.isEmpty()) {
                    currentQuery = UserSearchKey(newQuery)
                    setState(ActionLambda(24))
                }
                else if (newQuery!=currentQuery.searchQuery){
                    currentQuery = UserSearchKey(newQuery)
                    loadPage(0)
                    // The old collector is cancelled before the relaunch, leaving only one
                    // observer, bound to the newest key.
                    pagerJob?.cancel()
                    pagerJob = viewModelScope.launch {
                        pagerRepository.observe(currentQuery).collect(EditorEvent(this@ListViewModel, 1))
                    }

                }
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Each call launches its own coroutine and cancels no earlier load.
     */
    private fun loadPage(index: Int) {
        viewModelScope.launch(block = SelectIndexEffect(this@ListViewModel, index))
    }
}

/*
 * Drives the likes sheet for one wallpaper. It merges the cached user list with the load status of
 * its key into the screen state and starts the first page load. It also turns each sheet action
 * into a page load, a follow update or a one-off event sent as an effect.
 */
package app.likes

import androidx.lifecycle.viewModelScope
import app.likes2.Likes
import app.likes2.LikesSyncer
import app.result.FeedError
import app.result.RemoteStateEmpty
import app.result.RemoteStateError
import app.result.RemoteStateLoading
import app.result.Success
import app.user.model.UserModel
import app.wallpaper.users.LayerUserSync
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import mvi.MviViewModel
import wallpaper.LoadState

/**
 * Written from its callers (app/di ModuleDefinitions 14, RouteComposables.likesRoute and the
 * lambdas in app/likes) in the form of FollowsViewModel: who liked [wallpaperKey], paged in through
 * LikesSyncer; follow through LayerUserSync.
 */
class LikesViewModel(
    val wallpaperKey: String,
    val syncer: LikesSyncer,
    val userSync: LayerUserSync,
) : MviViewModel<LikesState, SheetAction, SheetEvent>() {

    private val key = Likes(wallpaperKey)

    override fun initialState() = LikesState(content = RemoteStateLoading)

    init {
        viewModelScope.launch {
            // getOrPut stores an IDLE status flow for this key when the syncer has none, so the
            // syncer and this view model share one flow.
            syncer.userListCache.observeUsers(key)
                .combine(syncer.loadStates.getOrPut(key) { MutableStateFlow(LoadState.IDLE) }) { users, status ->
                    when {
                        // Users already shown stay visible. A running or failed load of another
                        // page shows as a footer state on top of them.
                        users.isNotEmpty() -> Success(
                            users,
                            when (status) {
                                LoadState.LOADING -> FeedError.LOADING
                                LoadState.FAILURE -> FeedError.ERROR
                                else -> null
                            }
                        )
                        // With no users, failure wins over loading. An idle status with an empty
                        // list shows the empty state.
                        status == LoadState.FAILURE -> RemoteStateError
                        status == LoadState.LOADING -> RemoteStateLoading
                        else -> RemoteStateEmpty
                    }
                }
                .collect { content -> setState { it.copy(content = content) } }
        }
        load(null)
    }

    override fun onEvent(event: SheetAction) {
        when (event) {
            is FollowClickEvent -> viewModelScope.launch {
                // Follow works only while a list is shown. In any other state the tap is dropped.
                val state = uiState.value.content as? Success ?: return@launch
                userSync.updateUsers(
                    event.user,
                    state.data as List<UserModel>,
                    { sendEvent(ClearSuspend(1, null) as suspend () -> SheetEvent) },
                    { users -> setState { it.copy(content = state.copy(data = users)) } })
            }
            is UserClickEvent -> sendEvent(StateSuspend(event, null) as suspend () -> SheetEvent)
            is ListScrolled -> load(event.lastVisibleItem)
            RefreshAction -> load(null)
            ToolbarEvent -> sendEvent(DismissSuspend(1, null) as suspend () -> SheetEvent)
        }
    }

    /** Runs [block] and sends the event it returns. */
    fun sendEvent(block: suspend () -> SheetEvent) {
        viewModelScope.launch {
            val event = block()
            sendEffect { event }
        }
    }

    /**
     * Init and RefreshAction pass null. Scrolling passes the index of the last visible item.
     */
    private fun load(position: Int?) {
        viewModelScope.launch { syncer.loadPage(key, position) }
    }
}

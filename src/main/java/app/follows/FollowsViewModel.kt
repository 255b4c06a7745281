/*
 * Drives the follows screen. It picks the title from the kind of layer reference, starts the state
 * loader on creation and maps each UI event to a job, a count update or a navigation effect. The
 * jobs read state through currentContent and write it through setState, so they work on the same
 * content.
 */
package app.follows

import androidx.lifecycle.viewModelScope
import app.follow.FollowManager
import app.layers.LayerRef
import app.navigation2.Profile
import mvi.MviViewModel
import resources.StringResources
import app.result.RemoteStateLoading
import app.result.Success
import app.wallpaper.users.LayerUserSync
import kotlinx.coroutines.launch

class FollowsViewModel(
    val key: LayerRef,
    val loader: LayerUserSync,
    val store: FollowManager,
) : MviViewModel<FollowsState, ItemSelectedEvent, FollowsAction>() {

    override fun initialState(): FollowsState {
        return FollowsState(
            title = when (key) {
                is LayerRef.Source -> StringResources.FOLLOWERS
                is LayerRef.Other -> StringResources.FOLLOWINGS
            },
            content = RemoteStateLoading,
        )
    }

    init {
        updateCount()
        viewModelScope.launch { StateLoaderJob(this@FollowsViewModel).run() }
    }

    override fun onEvent(event: ItemSelectedEvent) {
        when (event) {
            is FollowClickEvent -> viewModelScope.launch { FollowUserJob(this@FollowsViewModel, event).run() }
            is LoadMoreEvent -> {
                val content = currentContent()
                // Loads more only when the index is within the last six rows, the list is not
                // empty and no footer is set. For example, with 20 users an index of 14 or more
                // triggers it.
                if (content != null && event.index >= (content.data as List<*>).size - 6 && content.data.isNotEmpty() && content.footer == null)
                    updateCount()
            }

            ItemUpdateEvent -> updateCount()
            BackEvent -> sendEffect { NavigateBackEvent }
            is UserClickEvent -> sendEffect { NavigateEvent(Profile(event.user.userId)) }
        }
    }

    fun updateCount() {
        viewModelScope.launch { UpdateCountJob(this@FollowsViewModel).run() }
    }

    fun currentContent() = uiState.value.content as? Success
}

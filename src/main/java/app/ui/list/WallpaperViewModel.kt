/*
 * Drives the wallpaper feed screen. It requests pages from the repository and observes the current
 * user's feed, reducing each emitted result into ContentState. Scroll position, clicks and retries
 * arrive through onEvent, while navigation and messages go out as effects. Each page is requested
 * by offset, which is the number of items already shown.
 */
package app.ui.list

import androidx.lifecycle.viewModelScope
import app.login2.UserRepository
import app.navigation2.Detail
import app.navigation2.LoginSheet
import app.result.RemoteStateLoading
import app.result.Success
import app.wallpaper.model.KeyedItem
import app.wallpaper.users.ItemUserSync
import app.wallpaper2.PostsKey
import app.wallpaper2.WallpaperRepository
import kotlinx.coroutines.launch
import mvi.MviViewModel

class WallpaperViewModel(
    val repository: WallpaperRepository,
    val source: UserRepository,
    val useCase: ItemUserSync
) : MviViewModel<ContentState, UiEvent, NavEvent>() {

    /**
     * The first page is requested before observation starts. Fetched pages reach the state only
     * through the observe flow, because the return value of fetchPage is not used.
     */
    init {
        loadWallpapers()
        viewModelScope.launch {
            // The key is read once here, so the observed feed stays tied to the user who was
            // current at init.
            repository.observe(currentPostsKey())
                .collect { result ->
                    setState(wallpaperStateReducer(result))
                }
        }
    }



    override fun initialState(): ContentState {
        return ContentState(content = RemoteStateLoading)
    }

    override fun onEvent(event: UiEvent) {
        when (event) {
            BackPressedEvent -> {
                sendEffect { NavigateBack }
            }
            is WallpaperClick -> {
                sendEffect {
                    val key = currentPostsKey()
                    Navigate(
                        Detail(
                        key,
                        event.wallpaper.key
                    ))
                }
            }
            is ItemVisibleEvent -> {
                val current = currentContent() ?: return
                // Worked example: with 20 items, lastIndex is 14, so a visible index of 14 or more
                // triggers a load. A load happens only when the list is non-empty and no footer is
                // showing.
                val lastIndex = (current.data as List<*>).size - 6
                val isReachEnd = event.index >= lastIndex
                if (isReachEnd && (current.data as List<*>).isNotEmpty() && current.footer == null) {
                    loadWallpapers()
                }
            }
            RetryEvent -> loadWallpapers()

            is LikeClick -> viewModelScope.launch {
                // If the content is not a Success, nothing happens. Otherwise the sync receives
                // the current items, sends messages out as effects, and writes its updated list
                // back through GridContentBuilder.
                val current = currentContent() ?: return@launch
                useCase.updateUsers(
                    event.wallpaper,
                    current.data as List<KeyedItem>,
                    SuccessCallback{ message -> sendEffect { message } },
                    GridContentBuilder(current, this@WallpaperViewModel)
                )
            }
        }
    }

    fun loadWallpapers() {
        viewModelScope.launch {
            val key = currentPostsKey()
            // The offset is the current item count, or 0 when the content is not a Success.
            repository.fetchPage(key, (currentContent()?.data as List<*>?)?.size?:0)
        }
    }

    fun currentContent(): Success? {
        val currentContent = uiState.value.content
        return currentContent as? Success
    }

    private suspend fun currentPostsKey(): PostsKey {
        // The !! operator throws if there is no current user id.
        val userId = source.getCurrentUserId()!!
        return PostsKey(userId)
    }
}

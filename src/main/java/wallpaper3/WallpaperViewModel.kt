/*
 * Holds the wallpaper grid's state and, through the MVI base class, turns events into state
 * changes and one-off effects. On creation it starts a load and collects repository pages for the
 * current user's favourites key. An empty page becomes content derived from its metadata; any
 * other page becomes a Success with its items and a footer derived from the metadata. Loads go
 * through loadInitialPage, likes go to the user sync with a LazyGridContent callback that writes
 * back updated items, and clicks become navigation effects.
 */
package wallpaper3

import androidx.lifecycle.viewModelScope
import app.login2.UserRepository
import app.navigation2.Detail
import app.result.RemoteStateLoading
import app.result.Success
import app.wallpaper.model.KeyedItem
import com.`in`.w3d.R
import paging.toContent
import paging.toError
import app.wallpaper.model.WallpaperModel
import app.wallpaper.users.ItemUserSync
import app.wallpaper2.FavouritesKey
import app.wallpaper2.WallpaperKey
import app.wallpaper2.WallpaperRepository
import kotlinx.coroutines.launch
import mvi.MviViewModel

class WallpaperViewModel(
    val repository: WallpaperRepository,
    private val tokenProvider: UserRepository,
    private val sourceFactory: ItemUserSync
) : MviViewModel<WallpaperState, WallpaperEvent, WallpaperUiEvent>() {
    init {
        loadInitialPage()

        viewModelScope.launch {
            // If there is no current user id, loadAccount throws here and the page collection
            // never starts.
            val accountStatus = loadAccount()
            repository.observe(accountStatus).collect { page ->
                setState { WallpaperState(if (page.items.isEmpty()) page.meta.toContent() else Success(page.items, page.meta.toError())) }
            }
        }
    }

    override fun initialState(): WallpaperState = WallpaperState(RemoteStateLoading)

    /**
     * Returns null while the state is loading or failed, so like and load-more handling do nothing
     * until a page exists.
     */
    fun getCurrentPage(): Success? {
        return uiState.value.state as? Success
    }

    fun loadInitialPage() {
        viewModelScope.launch { LoadInitialPageJob(this@WallpaperViewModel)() }
    }

    override fun onEvent(event: WallpaperEvent) {
        when (event) {
            RefreshEvent -> {
                // Refresh only shows a message and does not start a load.
                sendEffect { ShowMessage(R.string.refreshed, null) }
            }

            is LikeClick -> viewModelScope.launch {
                // When the user sync updates the items, it calls the LazyGridContent callback,
                // which replaces the page data in state.
                getCurrentPage()
                    ?.let {
                        sourceFactory.updateUsers(
                            item = event.wallpaper,
                            items = it.data as List<KeyedItem>,
                            onNotLoggedIn = { sendEffect { ProgressEvent } },
                            onUpdated = LazyGridContent(this@WallpaperViewModel, it)
                        )
                    }
            }

            is LoadMoreEvent -> {
                val currentPage = getCurrentPage()
                if (currentPage != null) {
                    val loadedItems = currentPage.data as List<*>
                    // Check if we are near the end of the list AND no footer (loading or retry) is shown.
                    if (event.index >= loadedItems.size - 6 && loadedItems.isNotEmpty() && currentPage.footer == null) {
                        // With 20 loaded items, the threshold is 20 - 6 = 14, so indices 14 to 19
                        // reach this point and index 13 does not.
                        loadInitialPage()
                    }
                }
            }

            is WallpaperClick -> sendEffect {
                // The destination pairs the current user's favourites key with the clicked
                // wallpaper's key.
                val accountChoice = loadAccount()
                Navigate(
                    Detail(
                        accountChoice,
                        event.wallpaper.key
                    )
                )
            }

            ItemUpdateEvent -> {
                loadInitialPage()
            }
        }
    }

    internal suspend fun loadAccount(): WallpaperKey {
        // The !! throws NullPointerException when no user id is available; otherwise the id
        // becomes the favourites key.
        val accountChoice: String = tokenProvider.getCurrentUserId()!!
        return FavouritesKey(accountChoice)
    }
}

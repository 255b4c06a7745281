/*
 * Runs the notifications screen. When created it starts observing repository data, and it turns UI
 * events into navigation effects, read marks and paging calls. Scroll events and explicit
 * load-more events both end in loadMore, which passes the repository the number of items already
 * loaded.
 */
package app.notifications3

import androidx.lifecycle.viewModelScope
import app.navigation2.Detail
import app.navigation2.Profile
import app.wallpaper2.SingleWallpaper
import kotlinx.coroutines.launch
import model.CollectionNotification
import model.RecommendationNotification
import model.WallpaperNotification
import mvi.MviViewModel
import repository.NotificationRepository
import app.result.RemoteStateLoading
import app.result.Success

class WallpaperViewModel(
    val repository: NotificationRepository
) : MviViewModel<NotificationsState, ListScrollItem, NotificationListItem>() {

    /**
     * Launched in viewModelScope, so observation stops when the view model is cleared.
     */
    init {
        viewModelScope.launch {
            ObserveStateCoroutine(this@WallpaperViewModel).observeState()
        }
    }

    override fun initialState(): NotificationsState = NotificationsState(RemoteStateLoading)

    override fun onEvent(event: ListScrollItem) {
        when (event) {
            BackClick -> sendEffect { NavigateBack(1, null) }
            is ListScroll -> {
                // Scroll paging only runs on Success data. In any other state the event is
                // ignored.
                val suc =
                    uiState.value.data as? Success
                        ?: return
                val list =
                    suc.data.let {
                        (it as NotificationsData).recent + it.earlier
                    }
                // Asks for more when the index reaches the last six items, the list is not empty
                // and the Success has no footer. For example, with 20 items an index of 14 or
                // higher triggers it.
                if (event.firstItemIndex >= list.size - 6 && list.isNotEmpty() && suc.footer == null) {
                    loadMore()
                }
            }

            LoadMore -> loadMore()
            is NotificationClickEvent -> {
                // Wallpaper and recommendation notifications open that wallpaper's detail by its
                // key, and collection notifications open the profile of the collection's user.
                val nav = when (val data = event.notification) {
                    is WallpaperNotification -> {
                        val card = data.wallpaper
                        Detail(SingleWallpaper(card.key), card.key)
                    }

                    is CollectionNotification -> {
                        val card = data.collection
                        Profile(card.userId)
                    }

                    is RecommendationNotification -> {
                        val card = data.wallpaper
                        Detail(SingleWallpaper(card.key), card.key)
                    }
                }

                // The navigation effect is sent first, and the read mark then runs in its own
                // coroutine without holding up navigation.
                sendEffect { NavigateToRoute(nav, null) }
                viewModelScope.launch {
                    LoadItemsCoroutine(this@WallpaperViewModel, event).invokeSuspend()
                }
            }
        }
    }

    fun loadMore() {
        // The offset is the combined size of the earlier and recent lists; if no data has loaded
        // it is 0.
        val index = (uiState.value.data as? Success)?.let { suc ->
            (suc.data as NotificationsData).let { it.earlier + it.recent }.size
        } ?: 0
        viewModelScope.launch {
            repository.loadMore(index)
        }
    }
}

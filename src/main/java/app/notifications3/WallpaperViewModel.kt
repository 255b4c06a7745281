package app.notifications3

import androidx.lifecycle.viewModelScope
import app.wallpaper2.WallpaperKey
import kotlinx.coroutines.launch
import model.CollectionNotification
import model.RecommendationNotification
import model.WallpaperNotification
import mvi.MviViewModel
import navigation.CollectionRoute
import navigation.WallpaperRoute
import repository.NotificationRepository
import result.Loading
import app.result.Success

class WallpaperViewModel(
    val repository: NotificationRepository
) : MviViewModel<NotificationsState, ListScrollItem, NotificationListItem>() {

    /**
     * Observation lasts as long as viewModelScope and stops when the view model is cleared.
     */
    init {
        viewModelScope.launch {
            ObserveStateCoroutine(this@WallpaperViewModel).observeState()
        }
    }

    override fun initialState(): NotificationsState = NotificationsState(Loading)

    override fun onEvent(event: ListScrollItem) {
        when (event) {
            BackClick -> sendEffect { NavigateBack(1, null) }
            is ListScroll -> {
                val suc =
                    uiState.value.data as? Success
                        ?: return
                val list =
                    suc.data.let {
                        (it as NotificationsData).recent + it.earlier
                    }
                // Prefetch threshold: with 20 items, reaching index 14 or later asks for more.
                // Nothing loads while an error is present or the list is empty.
                if (event.firstItemIndex >= list.size - 6 && list.isNotEmpty() && suc.error == null) {
                    loadMore()
                }
            }

            LoadMore -> loadMore()
            is NotificationClickEvent -> {
                val nav = when (val data = event.notification) {
                    is WallpaperNotification -> {
                        val card = data.wallpaper
                        WallpaperRoute(WallpaperKey(card.id), card.id)
                    }

                    is CollectionNotification -> {
                        val card = data.collection
                        CollectionRoute(card.id)
                    }

                    is RecommendationNotification -> {
                        val card = data.wallpaper
                        WallpaperRoute(WallpaperKey(card.id), card.id)
                    }
                }

                sendEffect { NavigateToRoute(nav, null) }
                // The navigation effect goes out first. The read mark runs afterwards in a
                // coroutine.
                viewModelScope.launch {
                    LoadItemsCoroutine(this@WallpaperViewModel, event).invokeSuspend()
                }
            }
        }
    }

    fun loadMore() {
        // The offset is the count of items already loaded, or 0 before the first successful load.
        val index = (uiState.value.data as? Success)?.let { suc ->
            (suc.data as NotificationsData).let { it.earlier + it.recent }.size
        } ?: 0
        viewModelScope.launch {
            repository.loadMore(index)
        }
    }
}

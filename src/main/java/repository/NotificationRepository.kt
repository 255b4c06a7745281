package repository

import app.login2.UserRepository
import app.notification.network.NotificationNetworkModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import notification.NotificationApi
import wallpaper.LoadState

/**
 * Written from its callers (app/notifications3: WallpaperViewModel, ObserveStateCoroutine,
 * LoadItemsCoroutine): pages of notifications from NotificationApi kept in localStore, one load
 * state per key (the screen uses Unit), and the ids marked read.
 */
class NotificationRepository(
    private val api: NotificationApi,
    private val userRepository: UserRepository
) {
    val localStore = NotificationLocalStore()

    val loadStates = mutableMapOf<Unit, MutableStateFlow<LoadState>>()

    /**
     * Loads the page starting at index; index 0 replaces what is held, any other appends.
     */
    suspend fun loadMore(index: Int) {
        val loadState = loadStates.getOrPut(Unit) { MutableStateFlow(LoadState.IDLE) }
        if (loadState.value == LoadState.LOADING) return
        loadState.value = LoadState.LOADING
        try {
            val page = api.getNotifications(userRepository.getCurrentUserId(), index, PAGE_SIZE)
            val items = page.response.map { it.data }
            val notifications = localStore.notifications
            notifications.value = if (index == 0) items else notifications.value + items
            loadState.value = LoadState.IDLE
        } catch (e: CancellationException) {
            loadState.value = LoadState.IDLE
            throw e
        } catch (e: Exception) {
            loadState.value = LoadState.FAILURE
        }
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}

/**
 * The notifications loaded so far and the ids of those the user opened.
 */
class NotificationLocalStore {
    val notifications = MutableStateFlow<List<NotificationNetworkModel>>(emptyList())

    val readIds = MutableStateFlow<Set<String>>(emptySet())

    fun markAsRead(ids: List<String>) {
        readIds.value = readIds.value + ids
    }
}

/*
 * Loads pages of user search results into a cache, keyed by search key. Each key has an offset and
 * a load-state flow kept in the base class maps. loadPage skips the request when the key is
 * exhausted, the cache is full enough or a load is already running. observe pairs the cached users
 * with that same load state.
 */
@file:Suppress("UNCHECKED_CAST")

package app.login2

import app.user.UserListCache
import app.user.UserSearchRepository
import app.user.model.UserModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import wallpaper.ApiFailure
import wallpaper.ApiSuccess
import wallpaper.LoadState
import wallpaper.BaseRepository

class UserSearchPager(val searchSource: UserSearchRepository, val cacheManager: UserListCache) : BaseRepository<SearchKey>() {
    suspend fun loadPage(searchKey: SearchKey, pageSize: Int?) {
        val currentPage = offsets.getOrPut(searchKey) { 0 }
        val userCount = cacheManager.countUsers(searchKey)
        val loadState = loadStates.getOrPut(searchKey) { MutableStateFlow(LoadState.IDLE as LoadState)
        }
        // An offset of -1 or below marks the key as exhausted. With a pageSize of 40, a cache
        // holding 60 or more users also returns early, because 60 >= 40 + 20.
        if (currentPage <= -1 || (pageSize != null && userCount >= pageSize + 20)) return
        // Prevents a second request for the same key while the first is still in flight.
        if (loadState.value == LoadState.LOADING) return
        loadState.value = LoadState.LOADING
        when (val result = searchSource.searchUsers(
            userId = currentPage, maxResults = 20, query = when (searchKey) {

                is UserSearchKey -> searchKey.searchQuery
            }
        )) {

            is ApiSuccess<*> -> {
                cacheManager.putUsers(searchKey, result.data as List<UserModel>)
                // The next offset comes from the response, so a negative nextIndex stops later
                // loads; on failure the offset stays unchanged and the next call retries the same
                // page.
                offsets[searchKey] = result.nextIndex
                delay(10)
                loadState.value = LoadState.IDLE
            }

            is ApiFailure -> loadState.value = LoadState.FAILURE
        }
    }

    /**
     * Uses getOrPut so that observing before any load shares the same load-state flow that
     * loadPage later updates.
     */
    fun observe(searchKey: SearchKey) = combine(cacheManager.observeUsers(searchKey), loadStates.getOrPut(searchKey) { MutableStateFlow(LoadState.IDLE as LoadState)
    }, ::Pair)
}

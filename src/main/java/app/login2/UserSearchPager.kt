package app.login2

import app.user.UserListCache
import app.user.UserSearchRepository
import app.user.model.User
import app.wallpaper.users.ChainedFlow
import app.wallpaper2.PagerTransform
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import wallpaper.ApiFailure
import wallpaper.ApiSuccess
import wallpaper.LoadState
import wallpaper.PagerBase

class UserSearchPager(val searchSource: UserSearchRepository, val cacheManager: UserListCache) : PagerBase<SearchKey, User>() {
    override suspend fun loadPage(searchKey: SearchKey, pageSize: Int?) {
        // A key seen for the first time starts at page 0.
        val currentPage = pageCounts.getOrPut(searchKey) { 0 }
        val userCount = cacheManager.countUsers(searchKey)
        val loadState = getPage.getOrPut(searchKey) { MutableStateFlow(LoadState.IDLE as LoadState)
        }
        // Loading stops once the stored page is -1 or below, or once the cache holds pageSize + 20
        // users, e.g. pageSize 40 stops at 60.
        if (currentPage <= -1 || (pageSize != null && userCount >= pageSize + 20)) return
        // A call made while this key is LOADING returns without a request.
        if (loadState.value == LoadState.LOADING) return
        loadState.value = LoadState.LOADING
        // Pages are always requested 20 at a time, whatever pageSize is.
        when (val result = searchSource.searchUsers(
            page = currentPage, pageSize = 20, query = when (searchKey) {

                is UserSearchKey -> searchKey.searchQuery
            }
        )) {

            is ApiSuccess -> {
                cacheManager.beginLevelRequirements(searchKey, result.dateValue)
                // The next page index comes from the response.
                pageCounts[searchKey] = result.AliasDialog
                delay(10)
                loadState.value = LoadState.IDLE
            }

            is ApiFailure -> loadState.value = LoadState.FAILURE
        }
    }

    /**
     * getOrPut shares the load-state flow that loadPage updates for the same key.
     */
    fun dateFlow(searchKey: SearchKey) = ChainedFlow(cacheManager.unpopulatedCollectionPlanets(searchKey), getPage.getOrPut(searchKey) { MutableStateFlow(LoadState.IDLE as LoadState)
    }, PagerTransform<SearchKey, User, LoadState, List<LoadState>>())
}

package app.follow

import app.comment.SharedStateHolder
import app.layers.LayerRef
import app.login2.WallpaperCallback
import app.net.follow.FollowRepository
import app.user.UserListCache
import app.wallpaper2.WallpaperRepository2
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import wallpaper.ApiFailure
import wallpaper.ApiSuccess
import wallpaper.BaseRepository
import wallpaper.LoadState

/**
 * Built by app/di (ServiceFactory 14) from the follow repository and the shared caches. It is the
 * store of the followers and followings lists that FollowsViewModel (app/di ModuleDefinitions 22,
 * there named LayerStore) observes through [userListCache] and pages in through [updateUsers], in
 * the form of LikesSyncer.
 */
class FollowManager(
    val followRepository: FollowRepository,
    val userListCache: UserListCache,
    val wallpaperCallback: WallpaperCallback,
    val sharedStateHolder: SharedStateHolder,
    val wallpaperRepository2: WallpaperRepository2
) : BaseRepository<LayerRef>() {

    suspend fun updateUsers(key: LayerRef, position: Int) {
        // The fetch offset per key starts at 0 for a key not seen before.
        val pageKey = offsets.getOrPut(key) { 0 }
        val loadedCount = userListCache.countUsers(key)
        val state = loadStates.getOrPut(key) { MutableStateFlow(LoadState.IDLE) }
        // a negative offset means there is nothing more to fetch
        if (pageKey <= -1 || loadedCount >= position + 20) return
        // Prevents a second request for the same key while one is in flight.
        if (state.value == LoadState.LOADING) return
        state.value = LoadState.LOADING

        val response = when (key) {
            LayerRef.Source -> followRepository.getFollowers(pageKey, 20, null)
            LayerRef.Other -> followRepository.getFollowings(pageKey, 20, null)
        }
        // On failure the offset is kept, so the next call retries that page.
        when (response) {
            is ApiFailure -> state.value = LoadState.FAILURE
            is ApiSuccess -> {
                userListCache.putUsers(key, response.data)
                offsets[key] = response.nextIndex
                delay(10L)
                state.value = LoadState.IDLE
            }
        }
    }
}

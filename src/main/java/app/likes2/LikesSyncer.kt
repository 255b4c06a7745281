package app.likes2

import api.AuthedWallpapersApi
import feed.WallpaperFeed
import items.FooterItem
import items.HeaderItem
import items.WallpaperItem
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import store.LikesStore
import wallpaper.ApiFailure
import wallpaper.ApiSuccess
import sync.BaseSyncHelper
import wallpaper.LoadState

/** Fetches likes pages from the remote API. */
class LikesSyncHelper(
	private val source: AuthedWallpapersApi,
	private val store: LikesStore,
	private val feed: WallpaperFeed,
) : BaseSyncHelper<Int, LoadState, LikesKey>(0) {

	suspend fun loadPage(key: Likes, position: Int?) {
		// The fetch offset per key starts at 0 for a key not seen before.
		val pageKey = data.getOrPut(key) { 0 }
		// With position 30, the load is skipped once 50 likes are stored.
		val loadedCount = store.count(key)
		val state = states.getOrPut(key) { MutableStateFlow(LoadState.IDLE) }
		// a negative offset means there is nothing more to fetch
		if (pageKey <= -1 || position != null && loadedCount >= position + 20) return
		// Prevents a second request for the same key while one is in flight.
		if (state.value == LoadState.LOADING) return
		state.value = LoadState.LOADING

		val response = source.getLikedWallpapers(
			offset = pageKey,
			limit = 20,
			wallpaperKey = key.wallpaperKey,
		)
		// On failure the offset is kept, so the next call retries that page.
		when (response) {
			is ApiFailure -> state.value = LoadState.FAILURE
			is ApiSuccess -> {
				store.addAll(key, response.data)
				// A negative next offset stops all later loads for this key.
				data[key] = response.nextOffset
				delay(10L)
				state.value = LoadState.IDLE
			}
		}
	}

	suspend fun setLiked(wallpaperKey: String, liked: Boolean): Boolean {
		val wasLiked = source.setLiked(wallpaperKey, liked)
		// The feed is changed only when the API reports success.
		if (wasLiked) {
			// reflect the new like state in the feed
			feed.items.value = feed.items.value.map {
				when (it) {
					is HeaderItem, is FooterItem -> it
					is WallpaperItem -> {
						if (it.wallpaperKey == wallpaperKey) {
							it.copy(isLiked = liked)
						} else it
					}
				}
			}.toList()
		}
		return wasLiked
	}
}

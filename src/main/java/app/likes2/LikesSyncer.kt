/*
 * Loads a wallpaper's likers page by page into a user list cache and writes like toggles into the
 * shared wallpaper feed. loadPage keeps a per-key offset and load state in offsets and loadStates,
 * and moves the offset forward only after a successful page.
 */
package app.likes2

import app.likes.LikesRepository
import app.user.UserListCache
import app.wallpaper.model.WallpaperLocal
import app.wallpaper.model.WallpaperModel
import app.wallpaper.model.WallpaperModelHome
import app.wallpaper2.WallpaperRepository2
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import wallpaper.ApiFailure
import wallpaper.ApiSuccess
import wallpaper.BaseRepository
import wallpaper.LoadState

/** Fetches likes pages from the remote API. */
class LikesSyncer(
	private val likesSyncService: LikesRepository,
	val userListCache: UserListCache,
	private val wallpaperRepository2: WallpaperRepository2,
) : BaseRepository<LikesKey>() {

	suspend fun loadPage(key: Likes, position: Int?) {
		val pageKey = offsets.getOrPut(key) { 0 }
		// Example: with position 15 and 35 users cached, 35 >= 15 + 20 holds, so no fetch is made.
		val loadedCount = userListCache.countUsers(key)
		val state = loadStates.getOrPut(key) { MutableStateFlow(LoadState.IDLE) }
		// a negative offset means there is nothing more to fetch
		if (pageKey <= -1 || position != null && loadedCount >= position + 20) return
		// LOADING drops overlapping calls for the same key; after FAILURE the offset stays, so the
		// next call retries that page.
		if (state.value == LoadState.LOADING) return
		state.value = LoadState.LOADING

		val response = likesSyncService.getLikedWallpapers(
			offset = pageKey,
			limit = 20,
			wallpaperKey = key.wallpaperKey,
		)
		when (response) {
			is ApiFailure -> state.value = LoadState.FAILURE
			is ApiSuccess -> {
				userListCache.putUsers(key, response.data)
				// nextIndex becomes the next request's offset.
				offsets[key] = response.nextIndex
				delay(10L)
				state.value = LoadState.IDLE
			}
		}
	}

	/**
	 * Returns the service's result, and the feed is rewritten only when that result is true.
	 */
	suspend fun setLiked(wallpaperKey: String, liked: Boolean): Boolean {
		val wasLiked = likesSyncService.setLiked(wallpaperKey, liked)
		if (wasLiked) {
			// reflect the new like state in the feed
			wallpaperRepository2.state.value = wallpaperRepository2.state.value.map {
				// Only WallpaperModel items whose key matches get the new liked flag; other item
				// types pass through unchanged.
				when (it) {
					is WallpaperModelHome, is WallpaperLocal -> it
					is WallpaperModel -> {
						if (it.key == wallpaperKey) {
							it.copy(isLiked = liked)
						} else it
					}
				}
			}.toSet()
		}
		return wasLiked
	}
}

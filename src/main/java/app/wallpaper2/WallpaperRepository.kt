/*
 * Serves wallpaper lists per WallpaperKey. fetchPage asks fetchRemote for the page at the key's
 * stored offset, saves the items in cache.source, appends their keys to the key's list in
 * cache.entries and stores nextIndex as the next offset. observe maps that key list to items
 * through createPagingSource and pairs it with the key's load state as a FeedPage, while
 * FirstSource and SecondSource are read from the local repository instead. A successful delete or
 * report invalidates the key in the cache.
 */
@file:Suppress("UNCHECKED_CAST")

package app.wallpaper2

import app.batch.LoaderCache
import app.batch.WallpaperApi
import app.login2.UserRepository
import app.wallpaper.model.KeyedItem
import app.feed.FeedPage
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import wallpaper.ApiFailure
import wallpaper.ApiSuccess
import wallpaper.LoadState
import wallpaper.ApiResult
import wallpaper.BaseRepository

class WallpaperRepository(
    private val cache: LoaderCache,
    private val remote: WallpaperApi,
    private val local: app.batch.WallpaperRepository,
    private val connectivity: UserRepository
) : BaseRepository<WallpaperKey>() {

    /**
     * Every paged call asks for 20 items. A non-null searchQuery switches to the matching search
     * call, and a key of any other type fails without a request.
     */
    suspend fun fetchRemote(
        key: WallpaperKey,
        page: Int
    ): ApiResult<List<KeyedItem>?> {
        return when (key) {
            is FeedKey -> {
                val search = key.searchQuery
                if (search == null) {
                    remote.getFeedWallpapers(
                        page,
                        20,
                        key.sortType.kind,
                        key.filterType.kind
                    )
                } else {
                    remote.searchFeedWallpapers(
                        page,
                        20,
                        search
                    )
                }
            }
            is InHouseKey -> {
                val search = key.searchQuery
                when (key.tab) {
                    Tab.Premium -> {
                        if (search == null) {
                            remote.getPremiumWallpapers(
                                page,
                                20,
                                key.sortType.kind
                            )
                        } else {
                            remote.searchPremiumWallpapers(page, 20, search)
                        }
                    }
                    Tab.Free, Tab.All -> {
                        if (search == null) {
                            remote.getAllHomeWallpapers(
                                page,
                                20,
                                key.sortType.kind
                            )
                        } else {
                            remote.searchAllHomeWallpapers(page, 20, search)
                        }
                    }
                }
            }
            is PostsKey -> {
                // The current user's id, or an empty string when there is none, is sent along with
                // the profile's key.userId.
                val userId = connectivity.getCurrentUserId().orEmpty()
                remote.getPosts(
                    userId,
                    key.userId,
                    page,
                    20
                )
            }
            is SingleWallpaper -> remote.getWallpaper(key.wallpaperKey)
            is FavouritesKey -> remote.getFavourites(page, 20, key.userId)
            else -> ApiFailure(Exception("Unexpected key to fetch remote wallpaper"))
        }
    }

    /**
     * The cache entry is invalidated only when the remote call returns true; a false result leaves
     * the cache as it was.
     */
    suspend fun deleteWallpaper(key: String): Boolean {
        return remote.deleteWallpaper(key).also { deleted ->
            if (deleted) {
                cache.invalidate(key)
            }
        }
    }

    suspend fun reportWallpaper(key: String): Boolean {
        return remote.reportWallpaper(key).also { reported ->
            if (reported) {
                cache.invalidate(key)
            }
        }
    }

    fun observe(
        key: WallpaperKey
    ): Flow<FeedPage> {
        val flow = when (key) {
            FirstSource -> local.firstSource as Flow<List<KeyedItem>>
            SecondSource -> local.secondSource as Flow<List<KeyedItem>>
            else -> {
                // Because of getOrPut, observe can run before any fetch: the key starts with an
                // empty list, and flatMapLatest rebuilds the paging source each time fetchPage or
                // reloadPosts replaces that list.
                val stateFlow = cache.entries
                stateFlow.getOrPut(key) { MutableStateFlow(emptyList()) }
                    .flatMapLatest { keys -> cache.source.createPagingSource(keys) }
            }
        }

        return combine(
            flow,
            loadStates.getOrPut(key) { MutableStateFlow(LoadState.IDLE) },
            ::FeedPage
        )
    }

    /**
     * Checks the current snapshot of secondSource before firstSource and returns null if neither
     * holds the id.
     */
    suspend fun findWallpaper(id: String): KeyedItem? {
        val localWallpapers =
            (local.secondSource as Flow<List<KeyedItem>>).first()
        localWallpapers.firstOrNull { it.key == id }?.let { return it }
        val fsWalls = (local.firstSource as Flow<List<KeyedItem>>).first()
        return fsWalls.firstOrNull { it.key == id }
    }

    suspend fun fetchPage(key: WallpaperKey, maxSize: Int?) {
        if (key.isLocal) return

        val page = offsets.getOrPut(key) { 0 }
        val cacheFlow = cache.entries.getOrPut(key) { MutableStateFlow(emptyList()) }
        val size = cacheFlow.value.size
        val state = loadStates.getOrPut(key) { MutableStateFlow(LoadState.IDLE) }
        // noNewPages is true while the stored offset is 0 or more, which is when fetching may go
        // on; a negative offset stops further pages.
        val noNewPages = page > -1
        val limitReached =
            maxSize != null && (size >= (maxSize + 20))
        if (!noNewPages || limitReached || state.value == LoadState.LOADING) return
        state.value = LoadState.LOADING
        when (val result = fetchRemote(key, page)) {
            is ApiFailure -> {
                // The offset is left unchanged on failure, so the next call asks for the same page
                // again.
                state.value = LoadState.FAILURE
            }
            is ApiSuccess -> {
                // The items reach cache.source before their keys are appended, so any observer
                // that sees the new keys can already find their items.
                cache.source.updateWallpapers(result.data!!)
                val keys  = result.data!!.map { it.key }
                // += builds a new list, so the StateFlow emits it and observe's flatMapLatest
                // picks it up.
                cacheFlow.value += keys
                offsets[key] = result.nextIndex
                delay(10)
                state.value = LoadState.IDLE
            }
        }
    }

    /**
     * A post of [userId]'s own went up: the cached feed lists and the poster's posts load again from
     * their first page, so the screens observing them show it (as a delete drops a key from them).
     */
    suspend fun reloadPosts(userId: String) {
        // Only keys already present in cache.entries are reloaded; a feed that was never observed
        // or fetched is left alone.
        for (key in cache.entries.keys.filter { it is FeedKey || it == PostsKey(userId) }) {
            // Removing the offset makes fetchPage start again at 0. Emptying the list first keeps
            // the reloaded page from being appended to the old keys.
            offsets.remove(key as WallpaperKey)
            cache.entries[key]!!.value = emptyList()
            fetchPage(key, null)
        }
    }

    /**
     * The post screen's tag suggestions: the tags of the wallpapers saved on the device, each once.
     */
    fun observeTags(): Flow<List<String>> =
        (local.secondSource as Flow<List<KeyedItem>>).map { items -> items.flatMap { it.tags }.distinct() }
}

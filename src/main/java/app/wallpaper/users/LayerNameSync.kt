/*
 * Fetches a page of the wallpaper feed and, for feeds with a search query, also loads the matching
 * user search.
 */
package app.wallpaper.users

import app.login2.UserSearchKey
import app.login2.UserSearchPager
import app.wallpaper2.FeedKey
import app.wallpaper2.WallpaperRepository

class LayerNameSync(
    val repository: WallpaperRepository,
    val nameStore: UserSearchPager
) {
    suspend fun syncName(key: FeedKey, index: Int) {
        repository.fetchPage(key, index)
        // The user search loads only when index is 0, so later pages fetch wallpapers only; a null
        // query skips it.
        key.searchQuery?.let { query ->
            if (index == 0) {
                nameStore.loadPage(UserSearchKey(query), 0)
            }
        }
    }
}

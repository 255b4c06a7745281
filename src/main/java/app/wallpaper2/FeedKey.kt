/*
 * Data-class key for the feed: sort, filter and optional search query decide equality, while
 * isLocal, declared in the body, does not.
 */
package app.wallpaper2

import kotlinx.serialization.Serializable

@Serializable
data class FeedKey(
    val sortType: SortType = SortType.TRENDING,
    val filterType: FilterType = FilterType.ALL,
    val searchQuery: String? = null,
) : WallpaperKey() {

    override var isLocal: Boolean = false

    override fun toString(): String {
        return "Feed(sortType=$sortType, filterType=$filterType, searchQuery=$searchQuery)"
    }
}

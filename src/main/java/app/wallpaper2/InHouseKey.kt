/*
 * Data-class key for in-house wallpapers: sort, filter, tab and optional search query decide
 * equality and hashing; the body-declared isLocal does not.
 */
package app.wallpaper2

import kotlinx.serialization.Serializable

@Serializable
data class InHouseKey(
    val sortType: SortType = SortType.TRENDING,
    val filterType: FilterType = FilterType.ALL,
    val tab: Tab = Tab.All,
    val searchQuery: String? = null,
) : WallpaperKey() {

    override var isLocal: Boolean = false

    override fun toString(): String {
        return "InHouse(sortType=$sortType, filterType=$filterType, tab=$tab, searchQuery=$searchQuery)"
    }
}

package app.repo.wallpaper

import com.`in`.w3d.util.FeedTab
import com.`in`.w3d.util.WallpaperType

/**
 * The key of one wallpaper list in the old repository's in-memory index, with where its wallpapers
 * come from. Written from its callers (the old WallpaperRepository and the preview's FeedRequest).
 */
sealed class WallpaperQuery(val source: QuerySource) {

    /** The wallpapers downloaded to this device. */
    class LocalQuery private constructor() : WallpaperQuery(QuerySource.LOCAL) {
        companion object {
            @JvmField
            val instance = LocalQuery()
        }
    }

    /** The official list (trending, premium). */
    class LatestQuery private constructor() : WallpaperQuery(QuerySource.SERVER) {
        companion object {
            @JvmField
            val instance = LatestQuery()
        }
    }

    data class FavoriteQuery(val userId: String) : WallpaperQuery(QuerySource.SERVER)

    data class FeedQuery(val feedTab: FeedTab, val typeFilter: WallpaperType) : WallpaperQuery(QuerySource.SERVER)

    data class ProfileQuery(val userId: String) : WallpaperQuery(QuerySource.SERVER)

    data class SearchQuery(val query: String) : WallpaperQuery(QuerySource.SERVER)

    /** The feed wallpapers of the "All" search (app.search.ui's callbacks). */
    data class SearchAllQuery(val query: String) : WallpaperQuery(QuerySource.SERVER)
}

package app.preview

import app.model.Result2
import app.repo.wallpaper.WallpaperQuery
import app.repo.wallpaper.WallpaperRepository
import app.util.WallpaperCategory
import com.`in`.w3d.model.ModelContainer
import com.`in`.w3d.util.FeedTab
import com.`in`.w3d.util.WallpaperType
import com.w3d.core.models.LWPModel

/**
 * What the preview pager shows: one wallpaper list of the old repository (query) and the position
 * to open it at. Written from its callers, PreviewViewModel and DataListCollector.
 */
data class FeedRequest(val query: WallpaperQuery, val position: Int) {

    /** Whether a change of search's list concerns this list. */
    fun matchesKey(search: WallpaperQuery): Boolean = search == query

    fun withPosition(position: Int): FeedRequest = copy(position = position)

    /**
     * The list of query from the repository: what it holds in memory, else the first page.
     */
    suspend fun loadPage(repository: WallpaperRepository): Result2<List<ModelContainer<LWPModel>>> = when (query) {
        is WallpaperQuery.LocalQuery -> repository.getDownloaded()
        is WallpaperQuery.LatestQuery -> repository.getOfficial(FeedTab.TRENDING, WallpaperType.ALL, WallpaperCategory.TRENDING)
        is WallpaperQuery.FavoriteQuery -> repository.getFavoriteWallpapers(0, PAGE_SIZE, query.userId)
        is WallpaperQuery.FeedQuery -> repository.getFeedWallpapers(0, PAGE_SIZE, query.feedTab, query.typeFilter)
        is WallpaperQuery.ProfileQuery -> repository.getProfileWallpapers(0, PAGE_SIZE, query.userId)
        is WallpaperQuery.SearchQuery -> repository.searchFeedWallpapers(0, PAGE_SIZE, query.query)
        is WallpaperQuery.SearchAllQuery -> repository.searchFeedWallpapers(0, PAGE_SIZE, query.query)
    }

    private companion object {
        const val PAGE_SIZE = 20
    }
}

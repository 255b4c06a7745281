package app.repo.wallpaper

/**
 * Paging, category and trending mode are fixed here; each invoke refetches one page.
 */
class FeedWallpapersFetcher(private val repo: ParallaxWallpaperRepository, private val page: Int, private val limit: Int, private val categoryId: Int, private val isTrendingMode: Int) {
    suspend operator fun invoke() = repo.api.getFeedWallpapers(page, limit, categoryId, isTrendingMode)
}

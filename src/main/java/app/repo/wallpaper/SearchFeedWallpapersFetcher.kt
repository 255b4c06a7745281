package app.repo.wallpaper

/**
 * Query and paging are fixed at construction; each invoke reruns the same search.
 */
class SearchFeedWallpapersFetcher(private val repo: ParallaxWallpaperRepository, private val page: Int, private val limit: Int, private val query: String) {
    suspend operator fun invoke() = repo.api.searchFeedWallpapers(page, limit, query)
}

package app.repo.wallpaper

/**
 * Paging and id are fixed at construction; each invoke repeats one request.
 */
class ProfileWallpapersFetcher(private val repo: ParallaxWallpaperRepository, private val page: Int, private val limit: Int, private val id: String) {
    suspend operator fun invoke() = repo.api.getProfileWallpapers(page, limit, id)
}

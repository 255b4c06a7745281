package app.repo.wallpaper

/**
 * The id is fixed at construction; each invoke refetches that one wallpaper.
 */
class SingleWallpaperFetcher(private val repo: ParallaxWallpaperRepository, private val id: String) {
    suspend operator fun invoke() = repo.api.getWallpaper(id)
}

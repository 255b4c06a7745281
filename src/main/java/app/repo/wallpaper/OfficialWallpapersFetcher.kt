package app.repo.wallpaper

/**
 * Takes no arguments; each invoke issues a fresh request through the repository api.
 */
class OfficialWallpapersFetcher(private val repo: ParallaxWallpaperRepository) {
    suspend operator fun invoke() = repo.api.getOfficialWallpapers()
}

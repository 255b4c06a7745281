/*
 * Wraps a request for one wallpaper by id as a no-argument suspend function.
 */
package app.repo.wallpaper

import com.w3d.core.models.LWPModel
import retrofit2.Response

class SingleWallpaperFetcher(private val repo: ParallaxWallpaperRepository, private val id: String) : suspend () -> Response<LWPModel>? {
    override suspend operator fun invoke() = repo.api.getWallpaper(id)
}

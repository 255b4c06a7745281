/*
 * Wraps the parameterless official-wallpapers request as a suspend function that callers can hold
 * and invoke later.
 */
package app.repo.wallpaper

import app.model2.ResponseModel
import com.`in`.w3d.model.ModelContainer
import com.w3d.core.models.LWPModel
import retrofit2.Response

class OfficialWallpapersFetcher(private val repo: ParallaxWallpaperRepository) : suspend () -> Response<ResponseModel<ModelContainer<LWPModel>>>? {
    override suspend operator fun invoke() = repo.api.getOfficialWallpapers()
}

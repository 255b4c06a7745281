/*
 * Wraps one favorites-page request as a no-argument suspend function, with page, limit and id
 * fixed at construction.
 */
package app.repo.wallpaper

import app.model2.ResponseModel
import com.`in`.w3d.model.ModelContainer
import com.w3d.core.models.LWPModel
import retrofit2.Response

class FavoriteWallpapersFetcher(private val repo: ParallaxWallpaperRepository, private val page: Int, private val limit: Int, private val id: String) : suspend () -> Response<ResponseModel<ModelContainer<LWPModel>>>? {
    /**
     * Each call sends a new request through repo.api with the stored arguments.
     */
    override suspend operator fun invoke() = repo.api.getFavoriteWallpapers(page, limit, id)
}

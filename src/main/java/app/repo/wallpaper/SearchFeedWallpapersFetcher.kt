/*
 * Wraps one page of a feed search as a no-argument suspend function, with page, limit and query
 * text fixed at construction.
 */
package app.repo.wallpaper

import app.model2.ResponseModel
import com.`in`.w3d.model.ModelContainer
import com.w3d.core.models.LWPModel
import retrofit2.Response

class SearchFeedWallpapersFetcher(private val repo: ParallaxWallpaperRepository, private val page: Int, private val limit: Int, private val query: String) : suspend () -> Response<ResponseModel<ModelContainer<LWPModel>>>? {
    override suspend operator fun invoke() = repo.api.searchFeedWallpapers(page, limit, query)
}

/*
 * Packages a feed-page request as a no-argument suspend function whose page, limit, category and
 * trending flag are captured at construction.
 */
package app.repo.wallpaper

import app.model2.ResponseModel
import com.`in`.w3d.model.ModelContainer
import com.w3d.core.models.LWPModel
import retrofit2.Response

class FeedWallpapersFetcher(private val repo: ParallaxWallpaperRepository, private val page: Int, private val limit: Int, private val categoryId: Int, private val isTrendingMode: Int) : suspend () -> Response<ResponseModel<ModelContainer<LWPModel>>>? {
    /**
     * All four arguments go to repo.api unchanged on each call.
     */
    override suspend operator fun invoke() = repo.api.getFeedWallpapers(page, limit, categoryId, isTrendingMode)
}

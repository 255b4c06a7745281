/*
 * Wraps the remote wallpaper API, turning each paged response into an ApiSuccess that carries the
 * server's nextIndex and the mapped data, or into an ApiFailure after reporting the exception. The
 * effect calls map each wrapper's data to the effect model. The wallpaper calls flatten every
 * wallpaper's layers into one list, dropping network Effect layers and applying a filter from the
 * caller before conversion. The methods share only the two constructor dependencies and keep no
 * state between calls.
 */
package wallpaper2

import analytics.firebase.ErrorReporter
import db.WallpaperApi
import effects.toEffect
import layers.Layer
import layers.toLayer
import wallpaper.ApiFailure
import wallpaper.ApiResult
import wallpaper.ApiSuccess
import wallpaper.model.network.Effect
import wallpaper.model.network.FeedItem

class WallpaperRepository(
    private val remoteApi: WallpaperApi,
    private val errorReporter: ErrorReporter
) {
    /**
     * Returns the layer.model.Effect type, which is a different type from the network Effect
     * filtered out in the wallpaper calls; offset and limit go to the API unchanged.
     */
    suspend fun getEffects(offset: Int, limit: Int): ApiResult<List<layer.model.Effect>> {
        try {
            val effectWrappers = remoteApi.getEffects(offset, limit)

            return ApiSuccess(
                nextIndex = effectWrappers.nextIndex,
                data = effectWrappers.response.map { it.data.toEffect() }
            )
        } catch (e: Exception) {
            // An Exception from the request or from the mapping is logged with the method name
            // under the "API call" key and then returned as ApiFailure, so it is not thrown to the
            // caller.
            errorReporter.logException(
                error = e,
                extraInfo = mapOf("API call" to "getEffects")
            )
            return ApiFailure(e)
        }
    }

    /**
     * The filter only sees layers that are not Effect, because the Effect entries are removed
     * before it runs.
     */
    suspend fun getAllHomeWallpapers(
        offset: Int,
        limit: Int,
        contentCategoryInt: Int,
        filter: (FeedItem) -> Boolean
    ): ApiResult<List<Layer>> {
        try {
            val inHouseWallpaperWrappers =
                remoteApi.getAllHomeWallpapers(offset, limit, contentCategoryInt)

            // nextIndex is taken from the response, and the list length can differ from limit
            // because each wallpaper adds as many layers as survive filtering. For layerInfo [A,
            // Effect, B] with both kept, A gets index 0 and B gets index 1, since mapIndexed
            // counts only surviving layers and starts again at 0 for each wallpaper.
            return ApiSuccess(
                nextIndex = inHouseWallpaperWrappers.nextIndex,
                data = inHouseWallpaperWrappers.response
                    .map { it.data }
                    .flatMap { inHouseWallpaper ->
                        inHouseWallpaper
                            .layerInfo
                            .filter { it !is Effect }
                            .filter(filter)
                            .mapIndexed { index, layer ->
                                layer.toLayer(
                                    createdAt = inHouseWallpaper.uploadDate,
                                    index = index,
                                    parentKey = inHouseWallpaper.key,
                                    wallpaperUrl = inHouseWallpaper.getWallpaperUrl()
                                )
                            }
                    }
            )
        } catch (e: Exception) {
            errorReporter.logException(
                error = e,
                extraInfo = mapOf("API call" to "getAllHomeWallpapers")
            )
            return ApiFailure(e)
        }
    }

    /**
     * Works like getAllHomeWallpapers, but calls the search endpoint, which also takes the query.
     */
    suspend fun searchAllHomeWallpapers(
        offset: Int,
        limit: Int,
        contentCategoryInt: Int,
        query: String,
        filter: (FeedItem) -> Boolean
    ): ApiResult<List<Layer>> {
        try {
            val inHouseWallpaperWrappers =
                remoteApi.searchAllHomeWallpapers(
                    offset = offset,
                    limit = limit,
                    contentCategoryInt = contentCategoryInt,
                    query = query
                )

            // Layer indices again start at 0 for each wallpaper and count only the layers that
            // pass both filters.
            return ApiSuccess(
                nextIndex = inHouseWallpaperWrappers.nextIndex,
                data = inHouseWallpaperWrappers.response
                    .map { it.data }
                    .flatMap { inHouseWallpaper ->
                        inHouseWallpaper
                            .layerInfo
                            .filter { it !is Effect }
                            .filter(filter)
                            .mapIndexed { index, layer ->
                                layer.toLayer(
                                    createdAt = inHouseWallpaper.uploadDate,
                                    index = index,
                                    parentKey = inHouseWallpaper.key,
                                    wallpaperUrl = inHouseWallpaper.getWallpaperUrl()
                                )
                            }
                    }
            )
        } catch (e: Exception) {
            // The "searchAllHomeWallpapers" tag shows in the report which call failed.
            errorReporter.logException(
                error = e,
                extraInfo = mapOf("API call" to "searchAllHomeWallpapers")
            )
            return ApiFailure(e)
        }
    }

    /**
     * Has the same shape as getEffects, with the query passed through.
     */
    suspend fun searchEffects(offset: Int, limit: Int, query: String): ApiResult<List<layer.model.Effect>> {
        try {
            val effectWrappers = remoteApi.searchEffects(offset, limit, query)

            return ApiSuccess(
                nextIndex = effectWrappers.nextIndex,
                data = effectWrappers.response.map { it.data.toEffect() }
            )
        } catch (e: Exception) {
            errorReporter.logException(
                error = e,
                extraInfo = mapOf("API call" to "searchEffects")
            )
            return ApiFailure(e)
        }
    }
}

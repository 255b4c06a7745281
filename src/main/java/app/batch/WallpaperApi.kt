/*
 * Wraps the wallpaper network service so that every call returns a result value instead of
 * throwing. List and search calls map each item's data to a wallpaper model through
 * toWallpaperModel and wrap the list with the response's nextIndex in ApiSuccess. getWallpaper
 * instead reads the raw JSON body and picks a decoder from its type field. Any exception is logged
 * through errorReporter, tagged with the method name, and then returned as ApiFailure, or as false
 * for delete and report.
 */
package app.batch

import app.login2.UserRepository
import app.wallpaper.model.KeyedItem
import analytics.firebase.ErrorReporter
import wallpaper.ApiFailure
import wallpaper.ApiSuccess
import wallpaper.ApiResult
import wallpaper.inhouse.toWallpaperModel
import wallpaper.model.network.InHouseWallpaperNetworkModel
import wallpaper.model.network.UserWallpaperNetworkModel
import wallpaper.model.network.WallpaperDeleteRequestModel
import wallpaper.model.network.WallpaperReportRequestModel
import wallpaperservice.WallpaperService2
import wallpaper.user.toWallpaperModel
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * tokenProvider is only used for getCurrentUserId, which is called by the feed, feed search,
 * single lookup, delete and report calls; the home and premium calls send no user id, and
 * getFavourites and getPosts take it from the caller.
 */
class WallpaperApi(
    private val service: WallpaperService2,
    private val tokenProvider: UserRepository,
    private val errorReporter: ErrorReporter
) {
    // region API Calls
    suspend fun getFeedWallpapers(
        startIndex: Int,
        pageSize: Int,
        sortBy: Int,
        wallpaperType: Int
    ): ApiResult<List<KeyedItem>?> {
        return try {
            // Fetching the user id is inside the try, so a failure here is also logged and
            // returned as ApiFailure.
            val userId = tokenProvider.getCurrentUserId()
            val response =
                service.getFeedWallpapers(startIndex, pageSize, sortBy, wallpaperType, userId)
            // Each response item's data is converted on its own; if any one conversion throws, the
            // whole page becomes ApiFailure.
            val wallpapers = response.response.map { it.data.toWallpaperModel() }
            // nextIndex is passed through from the response unchanged.
            ApiSuccess(response.nextIndex, wallpapers)
        } catch (e: Exception) {
            errorReporter.logException(e, mapOf("API call" to "getFeedWallpapers"))
            ApiFailure(e)
        }
    }

    suspend fun searchFeedWallpapers(
        startIndex: Int,
        pageSize: Int,
        query: String
    ): ApiResult<List<KeyedItem>?> {
        return try {
            val userId = tokenProvider.getCurrentUserId()
            val response =
                service.searchFeedWallpapers(startIndex, pageSize, query, userId)
            val wallpapers = response.response.map { it.data.toWallpaperModel() }
            ApiSuccess(response.nextIndex, wallpapers)
        } catch (e: Exception) {
            errorReporter.logException(e, mapOf("API call" to "searchFeedWallpapers"))
            ApiFailure(e)
        }
    }

    /**
     * Returns a one-item list so callers can treat a single lookup like a page of results.
     */
    suspend fun getWallpaper(wallpaperId: String): ApiResult<List<KeyedItem>?> {
        return try {
            val userId = tokenProvider.getCurrentUserId()
            val response = service.getWallpaper(userId, wallpaperId)
            // A non-success HTTP status throws nothing, so this path returns ApiFailure without
            // calling errorReporter.
            if (response.raw().isSuccessful) {
                val responseBody = response.body()
                if (responseBody != null) {
                    // The body is read to a String once, and that same text is used both for the
                    // type probe and for the full decode.
                    val body: String = responseBody.string()
                    // Unknown keys are skipped: a type-3 body holds "wallpaper_type_int", which
                    // UserWallpaperNetworkModel does not declare.
                    val json = Json { ignoreUnknownKeys = true }
                    // parseToJsonElement and jsonObject throw if the body is not a JSON object;
                    // the catch below logs that case.
                    val typeElement = json.parseToJsonElement(body).jsonObject["wallpaper_type_int"]
                    // A missing key gives null and so falls to the in-house branch; a value that
                    // is present but not an integer makes .int throw, and that is logged.
                    val wallpaperType = if (typeElement != null) typeElement.jsonPrimitive.int else null
                    // Type 3 is decoded as a user wallpaper, anything else as an in-house one
                    val model: KeyedItem =
                        when (wallpaperType) {
                            // For example, a body with "wallpaper_type_int": 3 is decoded with
                            // UserWallpaperNetworkModel, while one with 1, or with no such key, is
                            // decoded with InHouseWallpaperNetworkModel.
                            3 -> {
                                json.decodeFromString(
                                    UserWallpaperNetworkModel.serializer(),
                                    body
                                ).toWallpaperModel()
                            }
                            else -> {
                                json.decodeFromString(
                                    InHouseWallpaperNetworkModel.serializer(),
                                    body
                                ).toWallpaperModel()
                            }
                        }
                    // -1 is the next index for this single-item result.
                    ApiSuccess(-1, listOf(model))
                } else {
                    // A null body is also returned as a failure without logging.
                    ApiFailure(Exception("Cannot get response body"))
                }
            } else {
                ApiFailure(Exception("Response was not successful"))
            }
        } catch (e: Exception) {
            errorReporter.logException(e, mapOf("API call" to "getWallpaper"))
            ApiFailure(e)
        }
    }

    suspend fun getAllHomeWallpapers(
        startIndex: Int,
        pageSize: Int,
        sortBy: Int
    ): ApiResult<List<KeyedItem>?> {
        return try {
            // No user id is sent here, unlike getFeedWallpapers.
            val response = service.getAllHomeWallpapers(startIndex, pageSize, sortBy)
            val wallpapers = response.response.map { it.data.toWallpaperModel() }
            ApiSuccess(response.nextIndex, wallpapers)
        } catch (e: Exception) {
            errorReporter.logException(e, mapOf("API call" to "getAllHomeWallpapers"))
            ApiFailure(e)
        }
    }

    suspend fun searchAllHomeWallpapers(
        startIndex: Int,
        pageSize: Int,
        query: String
    ): ApiResult<List<KeyedItem>?> {
        return try {
            // Same flow as getAllHomeWallpapers, but with a query string in place of sortBy.
            val response = service.searchAllHomeWallpapers(startIndex, pageSize, query)
            val wallpapers = response.response.map { it.data.toWallpaperModel() }
            ApiSuccess(response.nextIndex, wallpapers)
        } catch (e: Exception) {
            errorReporter.logException(e, mapOf("API call" to "searchAllHomeWallpapers"))
            ApiFailure(e)
        }
    }

    suspend fun getPremiumWallpapers(
        startIndex: Int,
        pageSize: Int,
        sortBy: Int
    ): ApiResult<List<KeyedItem>?> {
        return try {
            val response = service.getPremiumWallpapers(startIndex, pageSize, sortBy)
            val wallpapers = response.response.map { it.data.toWallpaperModel() }
            ApiSuccess(response.nextIndex, wallpapers)
        } catch (e: Exception) {
            errorReporter.logException(e, mapOf("API call" to "getPremiumWallpapers"))
            ApiFailure(e)
        }
    }

    /**
     * Same flow as getPremiumWallpapers, but with a query string in place of sortBy.
     */
    suspend fun searchPremiumWallpapers(
        startIndex: Int,
        pageSize: Int,
        query: String
    ): ApiResult<List<KeyedItem>?> {
        return try {
            val response =
                service.searchPremiumWallpapers(startIndex, pageSize, query)
            val wallpapers = response.response.map { it.data.toWallpaperModel() }
            ApiSuccess(response.nextIndex, wallpapers)
        } catch (e: Exception) {
            errorReporter.logException(e, mapOf("API call" to "searchPremiumWallpapers"))
            ApiFailure(e)
        }
    }

    suspend fun getFavourites(
        startIndex: Int,
        pageSize: Int,
        userId: String
    ): ApiResult<List<KeyedItem>?> {
        return try {
            // The service takes userId first, while this method takes it last; the arguments are
            // reordered here.
            val response = service.getFavourites(userId, startIndex, pageSize)
            val wallpapers = response.response.map { it.data.toWallpaperModel() }
            ApiSuccess(response.nextIndex, wallpapers)
        } catch (e: Exception) {
            errorReporter.logException(e, mapOf("API call" to "getFavourites"))
            ApiFailure(e)
        }
    }

    suspend fun getPosts(
        userId: String,
        postType: String,
        startIndex: Int,
        pageSize: Int
    ): ApiResult<List<KeyedItem>?> {
        return try {
            // The arguments are forwarded in the same order this method receives them, with
            // postType passed as a String.
            val response =
                service.getPosts(userId, postType, startIndex, pageSize)
            val wallpapers = response.response.map { it.data.toWallpaperModel() }
            ApiSuccess(response.nextIndex, wallpapers)
        } catch (e: Exception) {
            errorReporter.logException(e, mapOf("API call" to "getPosts"))
            ApiFailure(e)
        }
    }

    /**
     * Returns true only for a successful HTTP status; a failed status and an exception both give
     * false, but only the exception is logged.
     */
    suspend fun deleteWallpaper(wallpaperId: String): Boolean {
        return try {
            val uid = tokenProvider.getCurrentUserId()
            // The wallpaper id goes in the request model, and the current user id is passed as a
            // separate argument.
            val response = service.deleteWallpaper(WallpaperDeleteRequestModel(wallpaperId), uid)
            response.isSuccessful
        } catch (e: Exception) {
            errorReporter.logException(e, mapOf("API call" to "deleteWallpaper"))
            false
        }
    }

    /**
     * Follows the same Boolean pattern as deleteWallpaper: false for a failed status or for an
     * exception, and only the exception is logged.
     */
    suspend fun reportWallpaper(wallpaperId: String): Boolean {
        return try {
            val uid = tokenProvider.getCurrentUserId()
            val response = service.reportWallpaper(WallpaperReportRequestModel(wallpaperId), uid)
            response.isSuccessful
        } catch (e: Exception) {
            errorReporter.logException(e, mapOf("API call" to "reportWallpaper"))
            false
        }
    }
    // endregion
}

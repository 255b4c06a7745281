/*
 * Declares Retrofit suspend endpoints for listing, searching, fetching, deleting and reporting
 * wallpapers. Listing and search calls page by offset and limit query values and return a
 * ResponseModel wrapping a ModelContainer of network models. Fetch, delete and report return the
 * raw Retrofit Response, so the caller checks the status itself. Retrofit builds the
 * implementation, and paths are resolved against its base URL.
 */
package wallpaperservice

import app.model2.ModelContainer
import app.model2.ResponseModel
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import wallpaper.model.network.InHouseWallpaperNetworkModel
import wallpaper.model.network.UserWallpaperNetworkModel
import wallpaper.model.network.WallpaperDeleteRequestModel
import wallpaper.model.network.WallpaperReportRequestModel

/**
 * The wallpaper endpoints app.batch.WallpaperApi calls. Users' wallpapers (feed, search, posts,
 * favourites) come as UserWallpaperNetworkModel, the app's own (home, premium) as
 * InHouseWallpaperNetworkModel. The caller's id goes in the USER-ID header.
 */
interface WallpaperService2 {

    /**
     * sort_by and filter_by are passed through as plain ints. A null userId makes Retrofit leave
     * the USER-ID header out.
     */
    @GET("feed")
    suspend fun getFeedWallpapers(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("sort_by") sortBy: Int,
        @Query("filter_by") filterBy: Int,
        @Header("USER-ID") userId: String?
    ): ResponseModel<ModelContainer<UserWallpaperNetworkModel>>

    /**
     * The search text goes out as q, URL-encoded by Retrofit. This call takes no sort or filter.
     */
    @GET("search/feed")
    suspend fun searchFeedWallpapers(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("q") query: String,
        @Header("USER-ID") userId: String?
    ): ResponseModel<ModelContainer<UserWallpaperNetworkModel>>

    /**
     * The body is left raw: the caller reads "wallpaper_type_int" first to pick the model.
     */
    @GET("wallpaper/{key}")
    suspend fun getWallpaper(
        @Header("USER-ID") userId: String?,
        @Path("key") key: String
    ): Response<ResponseBody>

    /**
     * Unlike the feed calls, this one sends no USER-ID header.
     */
    @GET("home")
    suspend fun getAllHomeWallpapers(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("sort_by") sortBy: Int
    ): ResponseModel<ModelContainer<InHouseWallpaperNetworkModel>>

    /**
     * Same paging as home, with the search text in q and no sort.
     */
    @GET("search/home")
    suspend fun searchAllHomeWallpapers(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("q") query: String
    ): ResponseModel<ModelContainer<InHouseWallpaperNetworkModel>>

    @GET("premium")
    suspend fun getPremiumWallpapers(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("sort_by") sortBy: Int
    ): ResponseModel<ModelContainer<InHouseWallpaperNetworkModel>>

    @GET("search/premium")
    suspend fun searchPremiumWallpapers(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("q") query: String
    ): ResponseModel<ModelContainer<InHouseWallpaperNetworkModel>>

    /**
     * Here the user id is a required query value, not the optional header.
     */
    @GET("favorites")
    suspend fun getFavourites(
        @Query("user_id") userId: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): ResponseModel<ModelContainer<UserWallpaperNetworkModel>>

    /**
     * postType is sent unchanged as post_type alongside the user id and paging values.
     */
    @GET("profile")
    suspend fun getPosts(
        @Query("user_id") userId: String,
        @Query("post_type") postType: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): ResponseModel<ModelContainer<UserWallpaperNetworkModel>>

    /**
     * Response<Unit> keeps only the status and headers, so the caller has to read success from the
     * response itself.
     */
    @POST("wallpaper/delete")
    suspend fun deleteWallpaper(
        @Body request: WallpaperDeleteRequestModel,
        @Header("USER-ID") userId: String?
    ): Response<Unit>

    /**
     * The report request goes in the JSON body, and the reporting user's id goes in the header.
     */
    @POST("wallpaper/report")
    suspend fun reportWallpaper(
        @Body request: WallpaperReportRequestModel,
        @Header("USER-ID") userId: String?
    ): Response<Unit>
}

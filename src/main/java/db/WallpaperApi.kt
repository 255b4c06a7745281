/*
 * Declares a Retrofit interface of four suspending GET endpoints, two for effects and two for home
 * wallpapers. Each is paged by offset and limit, and the search variants add the text as q. Every
 * call returns a ResponseModel wrapping a ModelContainer of the network models.
 */
package db

import app.model2.ModelContainer
import app.model2.ResponseModel
import retrofit2.http.GET
import retrofit2.http.Query
import synevia.EffectNetworkModel
import wallpaper.model.network.InHouseWallpaperNetworkModel

/**
 * The layer and effect lists wallpaper2.WallpaperRepository pages through for the editor.
 */
interface WallpaperApi {

    /**
     * Offset and limit go out as query parameters of those names, e.g. effects?offset=40&limit=20.
     */
    @GET("effects")
    suspend fun getEffects(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): ResponseModel<ModelContainer<EffectNetworkModel>>

    /**
     * Same paging as getEffects, with the search text added as q.
     */
    @GET("search/effects")
    suspend fun searchEffects(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("q") query: String
    ): ResponseModel<ModelContainer<EffectNetworkModel>>

    /**
     * The content category goes out as an integer under the name category.
     */
    @GET("home")
    suspend fun getAllHomeWallpapers(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("category") contentCategoryInt: Int
    ): ResponseModel<ModelContainer<InHouseWallpaperNetworkModel>>

    /**
     * getAllHomeWallpapers with the search text added as q.
     */
    @GET("search/home")
    suspend fun searchAllHomeWallpapers(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("category") contentCategoryInt: Int,
        @Query("q") query: String
    ): ResponseModel<ModelContainer<InHouseWallpaperNetworkModel>>
}

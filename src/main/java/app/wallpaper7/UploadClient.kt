package app.wallpaper7

import app.upload.wallpaper.UploadWallpaperRequestModel
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The upload endpoints WallpaperRepository and UploadFileJob call: one file to the upload
 * server's full url, its name, folder and owner in the headers, and the finished wallpaper's
 * description once all its files are up.
 */
interface UploadClient {

    @POST
    suspend fun upload(
        @Url url: String,
        @Body file: RequestBody,
        @HeaderMap headers: Map<String, String>
    ): Response<Unit>

    @POST("upload")
    suspend fun upload(
        @Body request: UploadWallpaperRequestModel,
        @Header("USER-ID") userId: String
    ): Response<Unit>
}

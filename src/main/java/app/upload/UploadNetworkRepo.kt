/*
 * Uploads wallpaper data: a file body is sent with its metadata in custom headers to an upload URL
 * read from the static remote config, and the wallpaper model is sent with a separate API call.
 * Both requests run inside apiCall, which produces the returned result.
 */
package app.upload

import app.ads.util.apiCall
import app.api.repo.LoginRepository
import app.model.Result2
import app.network.FileRequestBody
import app.util.RemoteConfig
import com.`in`.w3d.api.ParallaxApi
import com.w3d.core.models.LWPModel
import retrofit2.Response

class UploadNetworkRepo(private val api: ParallaxApi, private val remoteConfig: RemoteConfig) :
    LoginRepository {
    suspend fun uploadFile(
        folder: String,
        fileName: String,
        isMini: Boolean,
        deleteFolder: Boolean,
        isLast: Boolean,
        fileBody: FileRequestBody,
    ): Result2<*> {
        // Each flag travels as a header string, so Boolean values arrive as "true" or "false".
        val headers = hashMapOf<String, String>().apply {
            put("X-FILE-NAME", fileName)
            put("X-FOLDER", folder)
            put("X-MINI", isMini.toString())
            put("DELETE-FOLDER", deleteFolder.toString())
            put("IS_LAST", isLast.toString())
        }
        return apiCall {
            // The base URL is read on every call inside apiCall, with "/upload" appended.
            val url = "${RemoteConfig.mRemoteConfig.getValueAsString("upload_server_url_v2")}/upload"
            api.uploadFile(
                url,
                fileBody,
                headers
            ) as Response<Any>
        }
    }

    suspend fun uploadWallpaper(lwpModel: LWPModel) = apiCall {
        api.uploadWallpaper(lwpModel) as Response<Any>
    }
}

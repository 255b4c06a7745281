/*
 * Sends one file to the upload server in a request body that reports progress, and returns whether
 * the response succeeded. The file name, folder, mini flag and user id travel as headers.
 */
package app.wallpaper7

import app.remoteconfig.RemoteConfigKey
import app.upload.wallpaper.Parcelable
import app.upload.wallpaper.ProgressRequestBody

class UploadFileJob(
    val client: Parcelable,
    val services: WallpaperRepository,
    val onProgress: (Float) -> Any?,
    val fileName: String,
    val folder: String,
    val mini: Boolean,
    val userId: String,
) {

    suspend operator fun invoke(): Boolean {
        val f = ProgressRequestBody(
            client,
            services.context,
            onProgress
        )

        // The server address comes from remote config, with baseUrl as the fallback. Trailing
        // slashes are trimmed from baseUrl so that a value ending in '/' still gives a single
        // slash before "upload".
        val res = services.store.upload(
            services.config.getString(
                RemoteConfigKey.UPLOAD_SERVER_URL,
                services.baseUrl.trimEnd('/')
            ) + "/upload",
            f,
            mapOf(
                "X-FILE-NAME" to fileName,
                "X-FOLDER" to folder,
                "X-MINI" to mini.toString(),
                "USER-ID" to userId
            )
        )
        // Progress is raised to 100 only on success. A failed response leaves the last value that
        // was reported.
        if (res.isSuccessful) {
            onProgress.invoke(100f)
        }
        return res.isSuccessful
    }
}

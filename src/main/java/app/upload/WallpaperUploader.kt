package app.upload

import app.util.FileUtils
import app.util.UserManagerImpl
import com.w3d.core.models.LWPModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.coroutineScope
import wd.AppDispatchers

/**
 * Uploads a created wallpaper (WallpaperUploadJob) and tells its listeners (UploadService, the
 * preview) how far each model's upload is and how it ended, as (model, value) pairs.
 */
class WallpaperUploader(val uploadRepo: UploadNetworkRepo) {

    enum class UploadResult { Pending, Success, Failed }

    val dispatchers = AppDispatchers

    /** Percent uploaded per model. */
    val progressChannel = MutableSharedFlow<Pair<LWPModel, Int>>(extraBufferCapacity = 64)

    val resultChannel = MutableSharedFlow<Pair<LWPModel, UploadResult>>(extraBufferCapacity = 64)

    /** Bytes to upload per model, and bytes uploaded so far. */
    val sizeMap = HashMap<LWPModel, Long>()
    val uploadedMap = HashMap<LWPModel, Long>()

    val storage = FileUtils
    val userRepo = UserManagerImpl

    suspend fun upload(model: LWPModel, compress: Boolean) = coroutineScope {
        WallpaperUploadJob(this@WallpaperUploader, model, compress).run(this as CoroutineScope)
    }

    fun onProgressUpdate(model: LWPModel, progress: Long) {
        val uploaded = (uploadedMap[model] ?: 0) + progress
        uploadedMap[model] = uploaded
        val size = sizeMap[model] ?: 0
        if (size > 0) {
            progressChannel.tryEmit(model to (uploaded * 100 / size).toInt().coerceAtMost(100))
        }
    }

    fun onUploadFinished(model: LWPModel, success: Boolean) {
        resultChannel.tryEmit(model to if (success) UploadResult.Success else UploadResult.Failed)
    }
}

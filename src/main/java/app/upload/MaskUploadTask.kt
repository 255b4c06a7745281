/*
 * Uploads one depth-mask file from the model's backup folder and records failure in a flag shared
 * with the other uploads of the same wallpaper. run builds the file path and hands it to the
 * upload repository. The request body carries a progress callback that forwards to the uploader
 * and a cancel check tied to the calling coroutine scope.
 */
package app.upload

import app.model.Result2
import app.model.folder.getFolder
import app.network.FileRequestBody
import com.w3d.core.models.LWPModel
import java.io.File
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.isActive
import kotlin.jvm.internal.Ref
import timber.log.Timber

internal class MaskUploadTask(
    private val maskName: String,
    private val uploadJob: WallpaperUploadJob,
    private val scope: CoroutineScope,
    private val index: Int,
    private val list: ArrayList<Deferred<Unit>>,
    private val job: CompletableJob,
    private val failed: Ref.BooleanRef,
) {

    suspend fun run() {
        Timber.d("executing file mask $index")
        val f = File(
            uploadJob.repo.storage.getOrCreateBackupFolder(uploadJob.model.getFolder()),
            maskName
        )

        val response = uploadJob.repo.uploadRepo.uploadFile(
            uploadJob.model.key,
            maskName,
            true,
            false,
            false,
            FileRequestBody(
                f,
                uploadJob.model,
                MaskProgressRef(uploadJob.repo),
                MaskCancelCheck(scope)
            ),
        )

        if (response is Result2.Error) {
            // The flag is only ever set to true, never cleared, so one failed mask marks the whole
            // wallpaper upload as failed.
            failed.element = true
            Timber.d("file mask $index failed")
        }
    }

    private class MaskProgressRef(private val repo: WallpaperUploader) : (LWPModel, Long) -> Unit {
        override fun invoke(model: LWPModel, progress: Long) {
            repo.onProgressUpdate(model, progress)
        }
    }

    private class MaskCancelCheck(private val scope: CoroutineScope) : () -> Boolean {
        /**
         * Returns true once the coroutine scope running this upload is no longer active.
         */
        override fun invoke() = !scope.isActive
    }
}

/*
 * Uploads one wallpaper: the file of each layer not of type 1, the depth mask of each type-3 layer
 * that has one, the thumbnail, and then the wallpaper record itself. run resets the uploader's
 * counters for the model and optionally compresses its layers. It then starts one async upload per
 * file under a shared parent Job, adding each file's length to sizeMap as it goes. After awaitAll,
 * it finishes with false if the shared failed flag is set; otherwise it posts the record and
 * finishes according to that response.
 */
package app.upload

import android.net.Uri
import app.analytics.AnalyticsEvents
import app.model.Result2
import app.model.folder.getFolder
import app.network.FileRequestBody
import com.`in`.w3d.services.PNGCompressionService
import com.w3d.core.models.LWPModel
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.isActive
import kotlin.jvm.internal.Ref
import timber.log.Timber

internal class WallpaperUploadJob(
    val repo: WallpaperUploader, val model: LWPModel, private val compressFirst: Boolean
) {

    suspend fun run(coroutineValue: CoroutineScope) {
        repo.resultChannel.tryEmit(model to WallpaperUploader.UploadResult.Pending)
        // Both counters start at zero for this model; sizeMap then grows by each file's length as
        // that file is queued below.
        repo.sizeMap[model] = 0
        repo.uploadedMap[model] = 0
        // Passed as the parent context of every async upload below, in place of the scope's own
        // job.
        val job = Job()

        model.uploadStatus = 2

        if (compressFirst) {
            model.uploadStatus = 1
            // Only a positive compressed size replaces model.size; zero or less keeps the previous
            // value.
            val size = PNGCompressionService.compressLayers(folder = model.getFolder())
            if (size > 0) {
                model.size = size
            }
            model.uploadStatus = 2
        }

        val list = arrayListOf<Deferred<Unit>>()

        // Shared with every upload task; set as soon as any file fails
        val failed = Ref.BooleanRef()

        // Both path fields are cleared on every layer, including type-1 layers that are then
        // skipped without any upload.
        model.layerInfo.forEachIndexed { i, layerInfo ->
            layerInfo.basePath = null
            layerInfo.maskBasePath = null

            if (layerInfo.type == 1) {
                return@forEachIndexed
            }

            val file = layerInfo.name
            Timber.d("adding file $i to jobs")
            // The !! holds because sizeMap[model] was set to 0 at the start of run.
            repo.sizeMap[model] =
                repo.sizeMap[model]!! + File(repo.storage.getOrCreateBackupFolder(model.getFolder()), file).length()
            list.add(coroutineValue.async(job) {
                Timber.d("executing file $i")
                val f =
                    File(repo.storage.getOrCreateBackupFolder(model.getFolder()), file)

                val response = repo.uploadRepo.uploadFile(
                    model.key,
                    file,
                    true,
                    i == 0,
                    false,
                    FileRequestBody(
                        f,
                        model,
                        UploadProgressRef(repo),
                        UploadCancelCheck(this)
                    ),
                )
                if (response is Result2.Error) {
                    failed.element = true
                    Timber.d("file $i failed")
                }
            })

            // The mask is uploaded by a separate task that shares the parent job and the failed
            // flag, and only when depthMaskName is non-null.
            if (layerInfo.type == 3) {
                layerInfo.depthMaskName?.let { maskName ->
                    Timber.d("adding file mask $i to jobs")
                    repo.sizeMap[model] =
                        repo.sizeMap[model]!! + File(repo.storage.getOrCreateBackupFolder(model.getFolder()), maskName).length()

                    list.add(coroutineValue.async(job) {
                        MaskUploadTask(
                            maskName,
                            this@WallpaperUploadJob,
                            this,
                            i,
                            list,
                            job,
                            failed
                        ).run()
                    })
                }
            }
        }
        // thumb must be non-null and parse to a URI with a path, or the !! throws.
        val file = File(Uri.parse(model.thumb!!).path!!)
        Timber.d("adding thumb to jobs")
        repo.sizeMap[model] = repo.sizeMap[model]!! + file.length()
        list.add(coroutineValue.async(job) {
            Timber.d("executing thumb")
            val response = repo.uploadRepo.uploadFile(
                model.key,
                file.name,
                false,
                false,
                true,
                FileRequestBody(file, model, ThumbProgressRef(repo), ThumbCancelCheck(this))
            )
            if (response is Result2.Error) {
                failed.element = true
                Timber.d("thumb failed")
            }
        })
        // Waits for all queued uploads before the failed flag is read, so no upload is still
        // running when the outcome is decided.
        list.awaitAll()


        if (failed.element) {
            return repo.onUploadFinished(model, false)
        }


        val fileName = file.name
        // The record is sent with thumb replaced by the bare file name; a thumb URI ending in
        // /cache/t.png is sent as t.png, while model itself is unchanged.
        val response =
            repo.uploadRepo.uploadWallpaper(
                    lwpModel = model.copy(
                        thumb = fileName
                    )
                )

        if (response is Result2.Success<*>) {
            // post_count goes up by one, counting null as 0; with no current user the count is
            // left alone, but saveUser still runs.
            repo.userRepo.currentUser?.let {
                it.post_count = (repo.userRepo.currentUser?.post_count ?: 0) + 1
            }
            repo.userRepo.saveUser(false)
            repo.onUploadFinished(model, true)
        } else if (response is Result2.Error) {
            AnalyticsEvents.INSTANCE.logException(response.exception)
            repo.onUploadFinished(model, false)
        }
    }

    private class UploadProgressRef(private val repo: WallpaperUploader) :
        (LWPModel, Long) -> Unit {
        override fun invoke(model: LWPModel, progress: Long) {
            repo.onProgressUpdate(model, progress)
        }

    }

    /**
     * Returns true once the async coroutine running this layer upload is no longer active.
     */
    private class UploadCancelCheck(private val scope: CoroutineScope) : () -> Boolean {
        override fun invoke() = !scope.isActive
    }

    private class ThumbProgressRef(private val repo: WallpaperUploader) :
        (LWPModel, Long) -> Unit {
        override fun invoke(model: LWPModel, progress: Long) {
            repo.onProgressUpdate(model, progress)
        }

    }

    /**
     * Same check as above, tied to the coroutine uploading the thumbnail.
     */
    private class ThumbCancelCheck(private val scope: CoroutineScope) : () -> Boolean {
        override fun invoke() = !scope.isActive
    }
}

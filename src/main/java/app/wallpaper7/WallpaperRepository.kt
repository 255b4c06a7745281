/*
 * Saves a fully local wallpaper to the server and uploads profile pictures. startSave checks that
 * every layer is local and prepares a per-wallpaper temp directory. It then runs a
 * WallpaperUploadTask on the repository's own scope and tracks the running Deferred in saveJobs
 * under a job key. Single files go through UploadFileJob in importFile, which reports progress
 * into one slot of a shared list, and compressPng can shrink PNGs first. computeLayersSize turns
 * the per-layer results into one metadata upload, while uploadProfilePicture reuses UploadFileJob
 * and builds the picture's public URL.
 */
package app.wallpaper7

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import app.remoteconfig.RemoteConfig
import app.remoteconfig.RemoteConfigKey
import app.effects.storage.EffectsStore
import app.upload.wallpaper.FileItem
import app.upload.wallpaper.UploadWallpaperRequestModel
import app.upload.wallpaper.UriItem
import app.wallpaper.model.AnimatedLayer
import app.wallpaper.model.DepthImage
import app.wallpaper.model.Effect
import app.wallpaper.model.LocalLayerSource
import app.wallpaper.model.Network
import app.wallpaper.model.NoThumbContent
import app.wallpaper.model.ThumbContentNetwork
import app.wallpaper.model.WallpaperLocal
import app.wallpaper6.LayerDownloader
import app.wallpaper6.ProgressLambda
import app.wallpaper6.ProgressReporter
import analytics.firebase.ErrorReporter
import com.nicdahlquist.pngquant.LibPngQuant
import mapping.toUploadLayer
import wallpaper.model.network.Effect as EffectUploadLayer
import java.nio.file.Files
import java.nio.file.Path
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent

class WallpaperRepository(
    internal val context: Context,
    internal val filesDir: Path,
    internal val config: RemoteConfig,
    internal val store: UploadClient,
    private val effectsStore: EffectsStore,
    internal val layerDownloader: LayerDownloader,
    private val pngQuantizer: LibPngQuant,
    private val errorReporter: ErrorReporter,
) {

    /**
     * SupervisorJob keeps one failed save from cancelling other saves on this scope, and
     * Dispatchers.Default keeps upload work off the caller's thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * No replay and one extra buffer slot with DROP_OLDEST mean emit never suspends, and a lagging
     * collector only sees the newest pending request.
     */
    val requests = MutableSharedFlow<Any>(
        0, 1,
        BufferOverflow.DROP_OLDEST
    )
    private val requestQueue = requests

    /**
     * Maps each job key to its running save; every access synchronizes on the map because
     * startSave and completion handlers can run on different threads.
     */
    private val saveJobs: MutableMap<String, Deferred<Boolean>> = mutableMapOf()

    // The server's base url, ending in "/" (the "baseUrl" setting AppLWP gives Koin, as the API's):
    // the upload and picture hosts where Remote Config names none.
    internal val baseUrl: String
        get() = KoinJavaComponent.getKoin().getProperty<String>("baseUrl")!!

    // Registers the wallpaper once every layer upload succeeded; the reported size includes the used effects.
    internal suspend fun computeLayersSize(
        layers: List<Boolean>,
        wallpaper: WallpaperLocal,
        userId: String,
        size: Long,
        isFull: Boolean
    ): Boolean {
        // Any false entry (a failed layer upload) returns before any network call, while an empty
        // list passes.
        if (layers.any { !it }) return false

        val uploadLayers = wallpaper.layerInfo.map { it.toUploadLayer() }

        // Each effect adds the size of its downloaded entry, or 0 if none matches by key; for
        // example, size 1000 plus one stored effect of 200 reports 1200.
        var effectSize = 0L
        wallpaper.layerInfo.map { it.toUploadLayer() }.filterIsInstance<EffectUploadLayer>().forEach { effect ->
            val downloadedEffect = effectsStore.downloadedEffects.first()
                .find { it.key == effect.name }
            effectSize += downloadedEffect?.size ?: 0L
        }

        // Only the thumbnail's file name is sent, so a network or missing thumbnail throws rather
        // than returning false.
        val thumbFileName = when (val thumbContent = wallpaper.thumbContent) {
            is ThumbContentNetwork -> throw Exception("thumb content should be local")
            NoThumbContent -> throw Exception("thumb content should be local")
            is LocalLayerSource -> thumbContent.filePath.fileName.toString()
        }

        // dataOnly is the inverse of isFull, and the result reflects only the response's success
        // status.
        return store.upload(
            UploadWallpaperRequestModel(
                wallpaper.name,
                wallpaper.key,
                thumbFileName,
                size + effectSize,
                uploadLayers.toMutableList(),
                wallpaper.tags.toMutableList(),
                dataOnly = !isFull
            ),
            userId
        ).isSuccessful
    }

    internal suspend fun compressPng(filePath: Path, outputDir: Path): Path {
        // Only names ending in "jpg" skip quantizing; every other file, including ".jpeg", goes to
        // the quantizer.
        if (filePath.fileName.toString().endsWith("jpg")) return filePath
        val newPath = outputDir.resolve(filePath.fileName)
        val isSuccessful = withContext(Dispatchers.IO) {
            newPath.quantizePng(pngQuantizer, filePath)
        }
        // If quantizing fails, the original path is returned, so callers always get a file to
        // upload.
        return if (isSuccessful) newPath else filePath
    }

    internal suspend fun importFile(
        filePath: Path,
        folder: String,
        isFull: Boolean,
        index: Int,
        userId: String,
        progressList: MutableList<Float>
    ): Boolean {
        // Exceptions are logged and become false, so a failed file shows up as one false result
        // instead of propagating.
        return try {
            val fileName = filePath.fileName.toString()
            val item = FileItem(filePath)
            val isUploaded = withContext(Dispatchers.IO) {
                UploadFileJob(
                    item,
                    this@WallpaperRepository,
                    ProgressReporter(progressList, index, this@WallpaperRepository, folder, 1),
                    fileName,
                    folder,
                    !isFull,
                    userId
                ).invoke()
            }
            isUploaded
        } catch (e: Exception) {
            errorReporter.logError(e)
            false
        }
    }

    /**
     * Returns the picture's public URL, or null if the upload or URL building fails.
     */
    suspend fun uploadProfilePicture(uri: Uri, userId: String): String? {
        val mimeType = context.contentResolver.getType(uri)
        val ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
        val fileName = "${UUID.randomUUID()}.$ext"
        try {
            val isUploaded = withContext(Dispatchers.IO) {
                // The argument importFile fills with !isFull is always false here.
                UploadFileJob(
                    UriItem(uri),
                    this@WallpaperRepository,
                    ProgressLambda(0),
                    fileName,
                    "profile",
                    false,
                    userId
                ).invoke()
            }
            if (!isUploaded) return null
        } catch (e: Exception) {
            errorReporter.logError(e)
            return null
        }
        return try {
            // With no remote value, the URL becomes
            // "<baseUrl>files/user/<userId>/profile/<fileName>".
            val bucketUrl = config.getString(
                RemoteConfigKey.PROFILE_PIC_BUCKET_URL,
                "${baseUrl}files"
            )
            "$bucketUrl/user/$userId/profile/$fileName"
        } catch (e: Exception) {
            errorReporter.logError(e)
            null
        }
    }

    suspend fun startSave(
        wallpaper: WallpaperLocal,
        key: String?,
        customName: String,
        isFull: Boolean
    ): Boolean {
        // Validation runs before any directory or job is created; for DepthImage, both the content
        // and the depth content must be local.
        wallpaper.layerInfo.forEach { layer ->
            when (layer) {
                is DepthImage -> if (layer.content is Network || (layer.depthContent is Network)) throw IllegalArgumentException(
                    "Wallpaper layers should be fully local"
                )

                is Effect -> if (layer.content is Network) throw IllegalArgumentException("Wallpaper layers should be fully local")
                is AnimatedLayer -> if (layer.content is Network) throw IllegalArgumentException("Wallpaper layers should be fully local")
            }
        }

        // Without a key, the name's hash and the current millis are joined and cut to 30
        // characters; for example, hash -12345 and millis 123456789 give "-12345_123456789".
        val jobKey = key ?: "${customName.hashCode()}_${System.currentTimeMillis()}".take(30)
        // Saves of the same wallpaper share this temp directory.
        val outputDir = filesDir.resolve("data_${wallpaper.key}_temp")
        if (Files.notExists(outputDir)) {
            Files.createDirectories(outputDir)
        }
        // The task runs on the repository scope, so cancelling the caller stops only its await,
        // not the upload.
        val job = scope.async {
            WallpaperUploadTask(
                this@WallpaperRepository,
                wallpaper,
                jobKey,
                isFull,
                customName,
                outputDir
            ).upload(this)
        }
        synchronized(saveJobs) {
            // A second save under the same key replaces the earlier entry.
            saveJobs[jobKey] = job
        }
        job.invokeOnCompletion {
            synchronized(saveJobs) {
                // The identity check stops an older job that finishes late from removing a newer
                // job stored under the same key.
                if (saveJobs[jobKey] === job) saveJobs.remove(jobKey)
            }
        }
        // Suspends until the upload finishes and rethrows any exception from the task.
        return job.await()
    }
}

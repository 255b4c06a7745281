/*
 * Downloads a wallpaper's layers into folders under rootDir, extracts zip archives and publishes
 * each wallpaper's download state as a map flow. startLoading rewrites every layer's content to a
 * local path and starts one lazy job per key that runs buildLayers with the item, its localized
 * copy and a zeroed progress list. Per-file work goes through ensureLayerReady, which skips a zip
 * whose extracted folder still matches its recorded size, otherwise downloads on the IO dispatcher
 * and extracts. allLayersReady then marks success or failure and stores the localized item.
 * Extracted sizes sit in EffectsStore under the zip's parent folder name, a key shared by
 * isExtractionNeeded and extractZipIfNeeded.
 */
package app.wallpaper6

import analytics.firebase.ErrorReporter
import androidx.datastore.preferences.core.edit
import app.batch.DedupByKey
import app.batch.GroupsFilterFirst
import app.batch.GroupsFilterSecond
import app.batch.Items
import app.batch.WallpaperRepository
import app.effects.storage.EffectsStore
import app.effects.storage.updateDownloadedSize
import app.files.LayerFactory
import app.logging.reportError
import app.wallpaper.model.DepthImage
import app.wallpaper.model.Effect
import app.wallpaper.model.AnimatedLayer as Image
import app.wallpaper.model.KeyedItem
import app.wallpaper.model.Local
import app.wallpaper.model.Network
import app.wallpaper.model.WallpaperLocal
import app.wallpaper.model.WallpaperModel
import app.wallpaper.model.WallpaperModelHome
import app.wallpaper2.WallpaperRepository2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import layer.model.DepthImage as DepthLayer
import layer.model.Effect as EffectLayer
import layer.model.Image as ImageLayer
import layer.model.LayerModel
import java.nio.file.Files
import java.nio.file.Path

/**
 * The suppression covers the casts of the filter objects to suspend (Items) -> Items before they
 * are passed to updateData.
 */
@Suppress("UNCHECKED_CAST")
class LayerDownloader(
    internal val rootDir: Path,
    internal val source: DownloadApi,
    private val zipExtractor: FileLoader,
    private val database: EffectsStore,
    private val repository: WallpaperRepository,
    g: WallpaperRepository2,
    internal val crashReporter: ErrorReporter
) {
    /**
     * Loading jobs, the concurrent fetches in localizeContent and reportDownloaded all run on this
     * one scope, so they are not bound to any caller's lifetime.
     */
    internal val scope = CoroutineScope(Dispatchers.Default)
    /**
     * Changed only through putLayerState, which replaces the whole map, so collectors of progress
     * see a new map on every change.
     */
    private val layerStates: MutableStateFlow<Map<String, ProgressState>> =
        MutableStateFlow(emptyMap())
    /**
     * Guarded by synchronized(jobs). It holds one entry per wallpaper key while that key's load is
     * running.
     */
    private val jobs = mutableMapOf<String, Job>()
    /** Each wallpaper's download state by key, as the details screen observes it. */
    val progress: StateFlow<Map<String, ProgressState>> get() = layerStates

    /**
     * Any exception is reported and turned into false, so a failing file yields a false result for
     * allLayersReady instead of throwing out of the caller. A non-zip path always counts as
     * needing work and always goes to runOnIo.
     */
    internal suspend fun ensureLayerReady(
        url: String,
        path: Path,
        index: Int,
        progressList: ArrayList<Float>,
        item: KeyedItem
    ): Boolean {
        val ready = try {
            if (!isExtractionNeeded(path)) true
            else {
                // The callback writes this file's fraction into slot index of the shared
                // progressList.
                val callback = ProgressReporter(progressList, index, this, item, 0)

                val downloaded = runOnIo(
                    url = url,
                    path = path,
                    callback = callback
                )
                // Extraction waits for the download result. extractZipIfNeeded does nothing when
                // the download failed or the file is not a zip.
                extractZipIfNeeded(path, downloaded)
                downloaded
            }
        } catch (e: Exception) {
            reportError(crashReporter, e)
            false
        }
        return ready
    }

    /**
     * A single false fails the whole wallpaper: results [true, false, true] set Failed and leave
     * the repository unchanged. On success the state becomes Success before the store holds
     * localItem.
     */
    internal suspend fun allLayersReady(results: List<Boolean>, item: KeyedItem, localItem: KeyedItem) {
        if (!results.all { it }) {
            putLayerState(item.key, Failed)
            return
        }
        putLayerState(item.key, Success.INSTANCE)
        repository.store.updateData(
            DedupByKey(
                localItem, null
            ) as suspend (Items) -> Items
        )
        // Launched rather than awaited, so allLayersReady returns without waiting for the report.
        scope.launch {
            reportDownloaded(
                item
            )
        }
    }

    /**
     * Moves the blocking download onto the IO dispatcher. The Boolean is whatever
     * downloadFileContinuation returns.
     */
    internal suspend fun runOnIo(
        url: String,
        path: Path,
        callback: (Float) -> Any?
    ): Boolean = withContext(Dispatchers.IO) {
        downloadFileContinuation(this@LayerDownloader, url, path, callback)
    }

    // Points the layer's content at local files and downloads every remote part; null if any download failed.
    internal suspend fun localizeContent(
        layer: LayerModel
    ): LayerModel? {
        val root = rootDir
        // Each branch pairs the localized layer with a map from remote URL to local download
        // target. The when must cover every LayerModel subtype.
        val (localLayer, downloads) = when (layer) {
            is DepthLayer -> {
                val key = layer.key
                val path = root.resolve(LayerFactory.fileNameOf(key))
                val content =
                    Local(LayerFactory.resolveContent(layer.content, path))
                val depthContent =
                    Local(LayerFactory.resolveContent(layer.depthContent, path))
                val localized = DepthLayer(
                    content = content,
                    depthContent = depthContent,
                    key = key,
                    isBack = layer.isBack
                )

                // The source content must be Network here, or the cast throws.
                val map = mapOf(
                    (layer.content as Network).url to content.filePath,
                    (layer.depthContent as Network).url to depthContent.filePath
                )
                Pair(localized, map)
            }

            is EffectLayer -> {
                val key = layer.key
                // Effect folders are named by the key itself, not by LayerFactory.fileNameOf.
                val path = root.resolve(key)
                val effectPath = path.resolve("effect")
                val content = Local(effectPath)
                val localized = EffectLayer(
                    content, key, layer.thumbnail, layer.previewVideoUrl
                )

                // For key k1 the content is root/k1/effect and the download goes to
                // root/k1/effect.zip. Its parent folder name k1 is the EffectsStore key used for
                // the extracted size.
                val map = mapOf(
                    (layer.content as Network).url to content.filePath.parent.resolve("effect.zip")
                )
                Pair(localized, map)
            }

            is ImageLayer -> {

                val key = layer.key
                val path = root.resolve(LayerFactory.fileNameOf(key))
                val content =
                    Local(LayerFactory.resolveContent(layer.content, path))
                val localized = ImageLayer(
                    content = content,
                    key = key,
                    isBack = layer.isBack
                )

                val map = mapOf(
                    (layer.content as Network).url to content.filePath
                )
                Pair(localized, map)
            }
        }
        // All targets are fetched concurrently. awaitAll rethrows the first failure, and results
        // are returned in the order of the map's entries.
        val deferred = downloads.map { (url, path) ->

            scope.async {
                checkAndFetchContinuation(this@LayerDownloader, path, url)


            }
        }
        val results = deferred.awaitAll()
        return if (results.all { it }) localLayer else null
    }

    /**
     * A key that already has a running job is ignored, so repeated taps do not start a second
     * download.
     */
    fun startLoading(item: KeyedItem) {
        if (synchronized(jobs) { jobs.containsKey(item.key) }) return

        val size = item.layerInfo.size
        val depthLayers = item.layerInfo.filterIsInstance<DepthImage>()
        // One progress slot per layer plus one per depth map.
        val n_end = size + depthLayers.size
        val progressList = ArrayList<Float>(n_end)
        for (i in 0 until n_end) {
            progressList.add(0f)
        }
        // Images and depth images resolve under the item's layer directory, while effects point at
        // an effect folder inside their own effect directory.
        val layers = item.layerInfo.map { layer ->

            when (layer) {
                is Image -> {
                    layer.copy(
                        content = Local(
                            LayerFactory.resolveContent(
                                layer.content,
                                LayerFactory.layerDirectory(item, rootDir)
                            )
                        )
                    )
                }

                is DepthImage -> {
                    layer.copy(
                        content =Local(
                            LayerFactory.resolveContent(
                                layer.content,
                                LayerFactory.layerDirectory(item, rootDir)
                            )
                        ),

                            depthContent =Local(
                                LayerFactory.resolveContent(
                                    layer.depthContent,
                                    LayerFactory.layerDirectory(item, rootDir)
                                )
                            )
                    )
                }

                is Effect ->
                    layer.copy(
                        content = Local(
                            LayerFactory.effectDirectory(
                                layer,
                                rootDir

                            ).resolve("effect")
                        )
                    )
            }
        }
        // copy keeps every field of the item except layerInfo.
        val localItem = when(item){
            is WallpaperModelHome -> item.copy(layerInfo = layers)
            is WallpaperModel -> item.copy(layerInfo = layers)
            is WallpaperLocal -> item.copy(layerInfo = layers)
        }
        // The job is lazy so it cannot run before it is registered in jobs.
        val job = scope.async(start = CoroutineStart.LAZY) {
            buildLayers(
                item,
                localItem,
                progressList
            )
        }
        synchronized(jobs) {
            // This re-checks the key inside the lock, because another caller may have registered
            // it after the first check. In that case this job is never started.
            if (jobs.containsKey(item.key)) return
            jobs[item.key] = job
        }
        // Removal runs on success, failure or cancellation, so the same key can be loaded again
        // later.
        job.invokeOnCompletion { synchronized(jobs) { jobs.remove(item.key) } }
        job.start()
    }

    // Extracts a downloaded zip and records the extracted size under the parent folder's name.
    internal suspend fun extractZipIfNeeded(path: Path, downloaded: Boolean) {
        if (!downloaded) return
        if (!path.fileName.toString().endsWith(".zip")) return
        // The return value is the extracted folder, whose total size is then measured on the IO
        // dispatcher.
        val extractedDir = zipExtractor.loadFile(path, true)
        val size = withContext(Dispatchers.IO) {
            calculateDirectorySize(extractedDir)
        }
        // For root/k1/effect.zip the key is k1, the same key that isExtractionNeeded looks up.
        val key = path.parent.fileName.toString()
        val dataStore = with(EffectsStore) {
            database.context.dataStore
        }
        dataStore.edit(updateDownloadedSize(key, size))
    }

    /**
     * The files are deleted first, and then the item is taken out of the store with two separate
     * transforms, GroupsFilterSecond followed by GroupsFilterFirst.
     */
    suspend fun removeWallpaper(item: KeyedItem) {
        LayerFactory.layerDirectory(item, rootDir).toFile().deleteRecursively()
        repository.store.updateData(GroupsFilterSecond(item, null) as suspend (Items) -> Items)

        repository.store.updateData(
            GroupsFilterFirst(item, null) as suspend (Items) -> Items
        )


    }

    /**
     * The repository is updated only after the file copy on the IO dispatcher has finished.
     */
    suspend fun applyLayers(list: List<Path>, wallpaper: WallpaperLocal) {
        withContext(Dispatchers.IO) {
            copyFilesContinuation(
                wallpaper,
                this@LayerDownloader,
                list
            )
        }
        repository.updateWallpaper(wallpaper)
    }

    // A zip needs extracting unless its extracted folder exists with the recorded size.
    internal suspend fun isExtractionNeeded(path: Path): Boolean {
        if (!path.fileName.toString().endsWith(".zip")) return true

        val key = path.parent.fileName.toString()
        // For root/k1/effect.zip the extracted folder is root/k1/effect and the lookup key is k1.
        val extractedDir = path.parent.resolve(path.fileName.toString().removeSuffix(".zip"))
        if (Files.notExists(extractedDir)) return true

        // first() reads only the current snapshot of downloadedEffects.
        val found =
            database.downloadedEffects.first().firstOrNull {
                it.key == key
            }

        val storedSize: Long? = found?.size
        val size = withContext(Dispatchers.IO) {
            calculateDirectorySize(extractedDir)
        }
        // A missing record or a changed size means a new extraction: a stored 1000 against a
        // measured 980 returns true.
        return storedSize == null || storedSize != size
    }

    fun putLayerState(key: String, state: ProgressState) {
        // update retries its lambda until the compare-and-set succeeds, so concurrent puts for
        // different keys both survive. Because of those retries, the lambda must stay free of side
        // effects.
        layerStates.update { current ->
            val map = current.toMutableMap()
            map[key] = state
            map
        }
    }
}

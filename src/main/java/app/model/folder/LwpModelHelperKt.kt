/*
 * Extension functions on LWPModel that build the remote URLs, cache keys and local paths for a
 * wallpaper's layers, and resolve each layer to a file on disk. Layer type 1 gets effect zip paths
 * under a folder named after the layer, and its preview is a zip that is unzipped into a preview
 * effect folder. Types 2 and 3 get media files under the wallpaper's "data_" folder, and type 3
 * also gets a second file named by depthMaskName. A wallpaperType of -5, the value convertToLocal
 * assigns, switches every preview and thumb path from the remote domain to local storage.
 * getPreviewLayerInfo fetches or resolves every preview at the same time and matches the results
 * back to layers by preview URL.
 */
package app.model.folder

import android.text.TextUtils
import app.download.DownloadManager
import app.filecache.CacheManager
import app.ads.util.getCachedFile
import app.files.FileDownloadListener
import app.files.FileResult
import app.util.RemoteConfig
import app.wallpaper.core.util.StorageUtils
import app.util.UserManagerImpl
import app.wallpaper.core.util.computeSize
import app.wallpaper.core.util.unzip
import com.w3d.core.models.LWPModel
import com.w3d.core.models.LayerInfo
import java.io.File
import java.util.Locale
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * Convert a wallpaper to a local wallpaper
 */
fun LWPModel.convertToLocal() {
    // Together with the -5 type, this marks the model as local, so getPreviewUrl, getThumbPath,
    // isOwned and cardBorderColor take their local branches afterwards.
    uploadStatus = 1
    wallpaperType = -5
    // Only the last non-empty path segment of the old thumb is kept, because dropLastWhile removes
    // trailing empty parts. For example, "a/b/c.jpg" keeps "c.jpg" and "a/b/" keeps "b", and that
    // name is then placed inside the wallpaper's local folder.
    thumb = "file:///" + StorageUtils.getFolderFor(getFolder()) + File.separator + thumb
        ?.split("/")
        ?.dropLastWhile { it.isEmpty() }
        ?.toTypedArray()
        ?.let { it[it.size - 1] }
}

/**
 * Create a list of LayerInfo for local wallpaper
 */
fun LWPModel.createLocalLayerInfo(): ArrayList<LayerInfo>? {
    val localLayers = ArrayList<LayerInfo>()
    if (layerInfo.isEmpty()) return null

    // Layers whose type is not 1, 2 or 3 are left out, so the result can hold fewer entries than
    // layerInfo.
    layerInfo.forEach {
        when (it.type) {
            1 -> {
                // Effect layers point to an "effect" entry inside a folder named after the layer
                // itself, not the wallpaper's folder. Only this branch copies the rotation and
                // flip settings.
                val layerFile = File(StorageUtils.getFolderFor(it.name), "effect")
                val layer = LayerInfo(
                    layerFile.name,
                    layerFile.parent,
                    null, null,
                    1,
                    false
                )
                layer.rotationAngle = it.rotationAngle
                layer.isFlipVertically = it.isFlipVertically
                layer.isFlipHorizontally = it.isFlipHorizontally
                localLayers.add(layer)
            }

            3 -> {
                // Depth layers keep their mask name and also carry over depthGyro, which type 2
                // layers do not copy.
                val layerFile = File(StorageUtils.getFolderFor(getFolder()), it.name)
                val layer = LayerInfo(
                    layerFile.name,
                    layerFile.parent,
                    null,
                    it.depthMaskName,
                    3,
                    it.isStatic
                )
                layer.depthGyro = it.depthGyro
                localLayers.add(layer)
            }

            2 -> {
                val layerFile = File(StorageUtils.getFolderFor(getFolder()), it.name)
                val layer = LayerInfo(
                    layerFile.name,
                    layerFile.parent,
                    null,
                    it.depthMaskName,
                    2,
                    it.isStatic
                )
                localLayers.add(layer)
            }
        }
    }
    return localLayers
}

val LWPModel.actionColor: Int
    get() = when (wallpaperType.toInt()) {
        // Types 1 and 4 resolve to the same value, and type 3 has no case of its own here, so it
        // falls through to else.
        1 -> 2131099919
        2 -> 2131099917
        4 -> 2131099919
        else -> 2131099920
    }

val LWPModel.cardBorderColor: Int
    get() = when (wallpaperType.toInt()) {
        1 -> 2131099919
        2 -> 2131099917
        4 -> 2131099919
        3 -> 2131099916
        -5 -> 2131099918
        else -> 2131099916
    }

fun LWPModel.getDomain() =
    if (!TextUtils.isEmpty(domain)) domain else RemoteConfig.mRemoteConfig.getValueAsString("media_url")
        
fun LWPModel.getDownloadUrl(layerName: String) = getBaseMediaPath() + "/" + layerName

/**
 * Get download URL for layer file
 */
fun LWPModel.getDownloadUrl(layerIndex: Int, isDepthMask: Boolean = false): String {
    val layerInfo = layerInfo[layerIndex]
    return if (layerInfo.type == 1) {
        // effect layer
        getEffectDomain()?.let { effDomain ->
            "$effDomain${layerInfo.name}/effect.zip"
        } ?: "${getDomain()}/effects/${layerInfo.name}/effect.zip"
    } else {
        // check if it's depth mask
        val fileName = if (isDepthMask) layerInfo.depthMaskName else layerInfo.name
        getBaseMediaPath() + "/" + fileName
    }
}

/**
 * Get cache key for layer files
 */
fun LWPModel.getDownloadKey(layerIndex: Int, isDepthMask: Boolean = false): String {
    val layerInfo = layerInfo[layerIndex]
    // After lowercasing, every run of characters outside a-z, 0-9, "_" and "-" is removed. For
    // example, key "AB" and name "Layer 1.png" give "ab_full_layer1png". A run longer than 64
    // characters is matched in pieces, so it is removed all the same.
    return "${key}_full_${if (isDepthMask) layerInfo.depthMaskName else layerInfo.name}".lowercase(Locale.getDefault())
        .replace("[^a-z0-9_-]{1,64}".toRegex(), "")
}

/**
 * Get file for a layer with layer index
 * layer can be image, effect or mask image
 */
fun LWPModel.getFileForLayer(index: Int, isMask: Boolean = false): File {
    val layer = layerInfo[index]
    val downloadUrl = getDownloadUrl(index, isMask)
    // The same download URL goes to getOutputFile in both branches, but an effect is placed under
    // its layer-name folder with a fixed "effect.zip" name, while other layers go under the
    // wallpaper folder with no name given.
    return if (layer.type == 1) {
        // Effect store in folder name that same as effect name
        StorageUtils.getOutputFile(layer.name, downloadUrl, "effect.zip", false)
    } else {
        StorageUtils.getOutputFile(getFolder(), downloadUrl, null, false)
    }
}

/**
 * Get data folder name without base data dir
 */
fun LWPModel.getFolder(): String {
    return "data_$key"
}

/**
 * Get preview layer info with local files for all layers
 * layer can be image, effect or mask image
 */
suspend fun LWPModel.getPreviewLayerInfo(
    cache: CacheManager,
    layerDownloadManager: DownloadManager
): ArrayList<LayerInfo>? {
    // An empty layer list returns null rather than an empty list, which matches
    // createLocalLayerInfo.
    if (layerInfo.isEmpty()) return null

    val downloadTaskResults = coroutineScope {
        // write all our tasks to a list so we can await them in 1 call
        val downloadTasks = mutableListOf<Deferred<FileResult?>>()

        layerInfo.forEachIndexed { index, layer ->
            when (layer.type) {
                2 -> {
                    // A local wallpaper needs no fetch. Its preview URL is already a local path
                    // (see getPreviewUrl), so the result only pairs that path with the layer file.
                    if (wallpaperType.toInt() == -5) {
                        downloadTasks.add(async {
                            FileResult(
                                getPreviewUrl(index),
                                getFileForLayer(index)
                            )
                        })
                    } else {
                        downloadTasks.add(async {
                            cache.getCachedFile(
                                key = getPreviewKey(index),
                                url = getPreviewUrl(index)
                            )
                        })
                    }
                }
                1 -> {
                    downloadTasks.add(async {
                        val previewFolder =
                            StorageUtils.getPreviewEffectFolder(layer.name)
                        // An already extracted preview folder is reused only when its PNG atlas
                        // size equals the folder's computed size. Otherwise the zip is downloaded
                        // again.
                        if (previewFolder.exists()) {
                            if (StorageUtils.getPngAtlasSize(
                                    previewFolder
                                ) == previewFolder.computeSize()
                            ) {
                                return@async FileResult(
                                    getPreviewUrl(index),
                                    StorageUtils.getPreviewEffectFolder(layer.name)
                                )
                            }
                        }
                        val layerPreviewUrl = getPreviewUrl(index)
                        val previewDownloadFile = File(StorageUtils.getFolderFor(layer.name), "preview_effect.zip")

                        // The listener receives the continuation and resumes it, so this task
                        // suspends until the download reports a result, which may be null.
                        val downloadResult = suspendCoroutine<FileResult?> { continuation ->
                            // make sure the target folder exists before downloading
                            val parentFolder = File(previewDownloadFile.parent!!)
                            if (!parentFolder.exists()) {
                                parentFolder.mkdirs()
                            }
                            layerDownloadManager.download(
                                layerPreviewUrl,
                                previewDownloadFile,
                                0,
                                FileDownloadListener(
                                    continuation,
                                    layerDownloadManager,
                                    previewDownloadFile,
                                    layerPreviewUrl
                                )
                            )
                        }
                        FileResult(
                            getPreviewUrl(index),
                            StorageUtils.getPreviewEffectFolder(layer.name)
                        ).takeIf {
                            // The result is dropped, becoming null, when the download gave nothing
                            // or unzipping on the IO dispatcher returns false. Because of &&, the
                            // unzip is skipped when the download is null.
                            downloadResult != null && withContext(Dispatchers.IO) {
                                unzip(File(StorageUtils.getFolderFor(layer.name), "preview_effect.zip"), true)
                            }
                        }
                    })
                }
                3 -> {
                    if (wallpaperType.toInt() == -5) {
                        downloadTasks.add(async {
                            FileResult(
                                getPreviewUrl(index),
                                getFileForLayer(index)
                            )
                        })
                        // Depth layers add two tasks, one for the image and one for the mask,
                        // which the mapping below looks up again by the mask preview URL.
                        downloadTasks.add(async {
                            FileResult(
                                getPreviewUrl(index, true),
                                getFileForLayer(index, true)
                            )
                        })
                    } else {
                        downloadTasks.add(async {
                            cache.getCachedFile(
                                key = getPreviewKey(index),
                                url = getPreviewUrl(index)
                            )
                        })
                        downloadTasks.add(async {
                            cache.getCachedFile(
                                key = getPreviewKey(index, true),
                                url = getPreviewUrl(index, true)
                            )
                        })
                    }
                }
            }
        }

        // await on our list of tasks
        downloadTasks.awaitAll()
    }

    // Results are keyed by preview URL. If two layers share a URL, associate keeps the later one,
    // and null results are dropped first.
    val layerFiles = downloadTaskResults.filterNotNull().associate { it.url to it.file }
    // mapIndexed is inline, so each "return null" inside it ends the whole function. Any layer
    // with no resolved preview, including a layer of a type that started no task, makes the entire
    // result null.
    return ArrayList(layerInfo.mapIndexed { idx, layer ->
        val layerFile = layerFiles[getPreviewUrl(idx)] ?: return null

        val isMaskImage = layer.type == 3
        val maskLayerFile = if (isMaskImage) {
            layerFiles[getPreviewUrl(idx, true)] ?: return null
        } else {
            null
        }

        LayerInfo(
            layerFile.name,
            layerFile.parent,
            maskLayerFile?.parent,
            maskLayerFile?.name,
            layer.type,
            layer.isStatic
        )
    })
}

private fun LWPModel.getBaseMediaPath(): String {
    // Type 3 wallpapers are served from a per-user path that uses the owner's userId, while all
    // other types use the shared wallpapers path.
    return if (3 == wallpaperType.toInt()) {
        "${getDomain()}/user/${user?.userId}/$key"
    } else {
        "${getDomain()}/wallpapers/$key"
    }
}

/**
 * Get cache key for preview layer files
 */
fun LWPModel.getPreviewKey(layerIndex: Int, isDepthMask: Boolean = false): String {
    val layerInfo = layerInfo[layerIndex]
    // The same sanitising rule as getDownloadKey is used, but with "_mini_", so preview and full
    // files get different cache keys.
    return "${key}_mini_${if (isDepthMask) layerInfo.depthMaskName else layerInfo.name}".lowercase(Locale.getDefault())
        .replace("[^a-z0-9_-]{1,64}".toRegex(), "")
}

/**
 * Get preview URL for miniature layer file
 */
fun LWPModel.getPreviewUrl(layerIndex: Int, isAlphaMask: Boolean = false): String {
    val layerInfo = layerInfo[layerIndex]
    if (layerInfo.type == 1) {
        // effect use different folder than normal wallpaper asset
        return if (getEffectDomain() != null) {
            "${getEffectDomain()}${layerInfo.name}/preview_effect.zip"
        } else {
            "${getDomain()}/effects/${layerInfo.name}/preview_effect.zip"
        }
    }
    // Effect layers return earlier, so this branch covers only non-effect layers. Local wallpapers
    // point straight into the local data folder, and remote ones point to the "mini_" copy of the
    // file.
    return if (wallpaperType.toInt() == -5) {
        // check if it's depth mask
        val fileName = if (isAlphaMask) layerInfo.depthMaskName else layerInfo.name
        StorageUtils.getFolderFor(getFolder()).toString() + File.separator + fileName
    } else {
        // check if it's depth mask
        // always use miniature version
        val fileName = if (isAlphaMask) layerInfo.depthMaskName else layerInfo.name
        getBaseMediaPath() + "/mini_" + fileName
    }
}

fun LWPModel.getThumbPath(): String {
    return if (wallpaperType.toInt() == -5) {
        // convertToLocal has already rewritten thumb to a full file URL, so it is returned as it
        // is.
        thumb!!
    } else {
        "${getBaseMediaPath()}/$thumb"
    }
}

/**
 * Total layers with depth mask
 */
val LWPModel.totalLayersWithMask: Int
    get() {
        // noOfLayers already counts mask-carrying layers once, and noOfMaskLayers adds one more
        // for each of them. For example, layers of types 2, 3 and 1 give 3 + 1 = 4, which equals
        // the number of preview tasks getPreviewLayerInfo starts for them.
        return noOfLayers + noOfMaskLayers
    }

/**
 * Total layers except mask layer
 */
val LWPModel.noOfLayers: Int
    get() {
        return layerInfo.size
    }

/**
 * Total mask layers
 */
val LWPModel.noOfMaskLayers: Int
    get() {
        var maskLayer = 0
        layerInfo.forEach {
            if (it.type == 3) maskLayer++
        }

        return maskLayer
    }

/**
 * Check if current user is owner
 */
fun LWPModel.isOwned(): Boolean {
    val loggedInUser = UserManagerImpl.currentUser
    // When the model has a user, ownership is equality with the current user. Without a user, only
    // a local (-5) wallpaper counts as owned.
    return this.user?.let { it == loggedInUser } ?: (wallpaperType.toInt() == -5)
}

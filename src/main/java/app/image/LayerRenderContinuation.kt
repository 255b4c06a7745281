/*
 * Writes a list of edit layers as files in a freshly emptied "edit" cache directory and returns a
 * WallpaperLocal describing them. Image and depth layers go through the processor, which can also
 * draw them onto a shared 380x512 thumbnail canvas. Effect layers reuse their existing local file
 * and only paint onto that canvas. The size returned for layer 0 becomes the target size for every
 * later layer, so an effect at index 0 is rejected. When thumbnails are on, the canvas is saved as
 * a JPEG at the end and its bitmap recycled.
 */
package app.image

import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.Size
import app.wallpaper.model.AnimatedLayer
import app.wallpaper.model.DepthImage as DepthLayer
import app.wallpaper.model.Effect as EffectLayer
import app.wallpaper.model.LayerInfo
import app.wallpaper.model.Local
import app.wallpaper.model.LocalLayerSource
import app.wallpaper.model.NoThumbContent
import app.wallpaper.model.WallpaperLocal
import java.io.FileOutputStream
import java.nio.file.Files
import kotlin.io.path.ExperimentalPathApi
import kotlin.io.path.deleteRecursively

internal class LayerRenderContinuation(
    private val processor: ImageProcessor,
    private val useThumb: Boolean,
    private val layers: ArrayList<EditItem>,
    private val targetSize: Size,
) {

    @OptIn(ExperimentalPathApi::class)
    suspend fun render(): WallpaperLocal {
        // Deleting and recreating the directory on every call removes files from earlier renders,
        // so paths from a previous WallpaperLocal no longer exist afterwards.
        val targetDir = processor.cacheDir.resolve("edit")
        targetDir.deleteRecursively()
        Files.createDirectories(targetDir)

        // Stays null while layer 0 is processed; from then on it is passed as targetSize to every
        // later layer.
        var thumbSize: Size? = null

        val list = ArrayList<LayerInfo>()

        // Without useThumb, thumbCanvas is null and no layer is drawn for a preview.
        val thumbBitmap = if (useThumb) {
            Bitmap.createBitmap(
                380, 512, Bitmap.Config.ARGB_8888
            )
        } else null

        val thumbCanvas = thumbBitmap?.let { Canvas(it) }

        for ((i, layer) in layers.withIndex()) {
            val isFirst = i == 0
            // Layer 0 is written as a compressed jpg; later layers are written as png, which keeps
            // alpha.
            val extension = if (isFirst) "jpg" else "png"
            when (layer) {
                is DepthImage -> {
                    // Name is the index followed by the current millis mod 10000, e.g. index 2 at
                    // millis ending 3456 gives 23456.png and 23456_mask.png.
                    val base = "$i${System.currentTimeMillis() % 10000}"
                    val layerPath = targetDir.resolve("$base.$extension")
                    val thumbResult = processor.processImageToFile(
                        layer = layer.content,
                        path = layerPath,
                        compress = isFirst,
                        orientation = layer.meta,
                        totalSize = targetSize,
                        targetSize = thumbSize,
                        draw = thumbCanvas
                    )
                    // Only the size returned for layer 0 is kept; results for later layers are
                    // ignored.
                    if (isFirst) {
                        thumbSize = thumbResult
                    }

                    val maskPath = targetDir.resolve("${base}_mask.png")
                    // The mask is saved uncompressed, is not drawn on the thumbnail, and its
                    // returned size is ignored.
                    processor.processImageToFile(
                        layer = layer.maskContent,
                        path = maskPath,
                        compress = false,
                        orientation = layer.meta,
                        totalSize = targetSize,
                        targetSize = thumbSize,
                        draw = null
                    )

                    list.add(
                        DepthLayer(
                            Local(layerPath), Local(maskPath), layer.depthGyro
                        )
                    )
                }

                is Effect -> {
                    // Index 0 has no preceding layer and no thumbSize yet, so an effect there
                    // throws.
                    if (i == 0) throw Exception("Cannot apply effect at 0 index")
                    if (thumbCanvas != null)
                        processor.applyEffectToCanvas(
                            effect = layer.thumb,
                            orientation = layer.meta,
                            screenSize = targetSize,
                            targetSize = thumbSize,
                            canvas = thumbCanvas
                        )
                    // The cast throws ClassCastException unless the content is Local; the file is
                    // referenced in place and is not copied into targetDir.
                    val path = (layer.content as Local).filePath
                    list.add(
                        EffectLayer(
                            Local(path),
                            layer.meta.rotation.toInt(),
                            layer.meta.vertical < 0f,
                            layer.meta.horizontal < 0f,
                        ),
                    )
                }

                is Image -> {
                    val layerPath =
                        targetDir.resolve("$i${System.currentTimeMillis() % 10000}.$extension")
                    val thumbResult = processor.processImageToFile(
                        layer = layer.content,
                        path = layerPath,
                        compress = isFirst,
                        orientation = layer.meta,
                        totalSize = targetSize,
                        targetSize = thumbSize,
                        draw = thumbCanvas
                    )
                    if (isFirst) {
                        thumbSize = thumbResult
                    }
                    list.add(
                        AnimatedLayer(
                            Local(layerPath),
                            layer.isStatic
                        )
                    )
                }
            }
        }

        if (thumbBitmap != null) {
            val thumbPath =
                targetDir.resolve("thumb${System.currentTimeMillis() % 10000}.jpg")
            // use closes the stream even if compress fails; JPEG quality 100 is the maximum.
            FileOutputStream(thumbPath.toFile()).use { out ->
                thumbBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
            }
            // The bitmap's pixels are released here, so it must not be drawn on after this point.
            thumbBitmap.recycle()

            return WallpaperLocal(list, LocalLayerSource(thumbPath))
        } else {
            return WallpaperLocal(list, NoThumbContent)
        }
    }
}

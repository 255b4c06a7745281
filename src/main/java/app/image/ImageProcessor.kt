/*
 * Renders wallpaper layers into image files. Each layer is decoded, then scaled, offset, mirrored
 * and rotated by its Orientation into its own file. In processBatch each layer is also drawn onto
 * one shared canvas, which becomes the single composite image returned as a WallpaperLocal.
 * processBatch runs that work in a job on its own scope and records it in pendingJob, so
 * concurrent callers share one result. applyEffectToCanvas loads an effect image through the Coil
 * loader and draws it with drawBitmapOnCanvas, which scales a bitmap to cover the whole canvas.
 * Failures in processBatch and export are reported and become null.
 */
package app.image

import analytics.firebase.ErrorReporter
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.util.Size
import app.wallpaper.model.External
import app.wallpaper.model.LayerContent
import app.wallpaper.model.Local
import app.wallpaper.model.LocalLayerSource
import app.wallpaper.model.Network
import app.wallpaper.model.ThumbContent
import app.wallpaper.model.ThumbContentNetwork
import app.wallpaper.model.NoThumbContent
import app.wallpaper.model.AnimatedLayer
import app.wallpaper.model.WallpaperLocal
import coil.ImageLoader
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import coil.size.Dimension
import java.io.FileOutputStream
import java.nio.file.Path
import java.util.ArrayList
import java.util.UUID
import kotlin.math.abs
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class ImageProcessor(
    val cacheDir: Path,
    val context: Context,
    val imageLoader: ImageLoader,
    val errorHandler: ErrorReporter,
) {

    /**
     * Batch jobs run in this scope, not the caller's, so cancelling a caller stops its await but
     * not the rendering itself.
     */
    val scope = CoroutineScope(Dispatchers.Default)
    /**
     * The batch job in flight, shared by all callers; it is cleared by the call that started it
     * once that job finishes.
     */
    var pendingJob: Deferred<WallpaperLocal>? = null

    suspend fun processBatch(
        batch: ArrayList<Pair<LayerContent, Orientation>>,
        targetSize: Size?,
        highAccuracy: Boolean
    ): WallpaperLocal? {
        // Cancellation is rethrown below so it still reaches the caller; any other exception,
        // including one from awaiting another call's job, is logged and yields null.
        return try {
            // A batch that is already running is awaited instead of starting another one
            val currentJob = pendingJob
            if (currentJob != null) {
                // This call's own batch and sizes are not used here; it receives the other call's
                // composite.
                return currentJob.await()
            }

            val job = scope.async {
                // Without a target size the composite is 2048x2048; these dimensions also serve as
                // each layer's total size for offset scaling.
                val dimens = targetSize ?: Size(2048, 2048)

                val batchBitmap = Bitmap.createBitmap(
                    dimens.width,
                    dimens.height,
                    Bitmap.Config.ARGB_8888
                )
                val batchCanvas = Canvas(batchBitmap)

                // Each withContext suspends until its layer is written, so layers are handled one
                // at a time in list order and later layers paint over earlier ones on the shared
                // canvas.
                val generatedBatchFile = batch.map { (layer, orientation) ->
                    val imageFilePath = cacheDir.resolve("${UUID.randomUUID()}.jpg")
                    withContext(Dispatchers.IO) {
                        // Passing !highAccuracy makes the layer file JPEG; with high accuracy it
                        // is PNG.
                        processImageToFile(
                            layer,
                            imageFilePath,
                            !highAccuracy,
                            orientation,
                            dimens,
                            targetSize,
                            batchCanvas
                        )
                    }
                    imageFilePath.toFile()
                }

                // The composite's size goes to a separate text file as two lines, width then
                // height.
                val resolutionFile = cacheDir.resolve("${UUID.randomUUID()}.txt")
                val batchFile = cacheDir.resolve("${UUID.randomUUID()}.jpg")
                withContext(Dispatchers.IO) {
                    resolutionFile.toFile().bufferedWriter().use {
                        it.write("${dimens.width}\n${dimens.height}\n")
                    }
                    FileOutputStream(batchFile.toFile()).use { fos ->
                        batchBitmap.compress(if (highAccuracy) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG, 100, fos)
                    }
                    // Recycled only after compress has written the pixels; the canvas must not be
                    // drawn to after this.
                    batchBitmap.recycle()
                }

                // The per-layer files only fed the rendering; only the composite file is kept.
                generatedBatchFile.forEach {
                    if (it.exists()) it.delete()
                }

                WallpaperLocal(listOf(AnimatedLayer(Local(batchFile), false)), NoThumbContent)
            }
            pendingJob = job

            try {
                job.await()
            } finally {
                // Cleared only if no newer job replaced it, so a later call's job stays shareable.
                if (pendingJob === job) pendingJob = null
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            errorHandler.logException(e)
            null
        }
    }

    /**
     * Writes the edit layers and their 380x512 thumbnail, placed on a canvas of the display's size;
     * a failure is reported and gives null.
     */
    suspend fun export(layers: List<EditItem>): WallpaperLocal? {
        return try {
            val metrics = context.resources.displayMetrics
            // ArrayList(layers) copies the list, so the renderer does not hold the caller's list;
            // the canvas size is the display's size in pixels.
            LayerRenderContinuation(this, true, ArrayList(layers), Size(metrics.widthPixels, metrics.heightPixels)).render()
        } catch (e: Exception) {
            errorHandler.logException(e)
            null
        }
    }

    suspend fun applyEffectToCanvas(
        effect: ThumbContent,
        orientation: Orientation,
        screenSize: Size,
        targetSize: Size?,
        canvas: Canvas
    ) {
        // A network effect loads by URL and a local one as a file URI; with NoThumbContent nothing
        // is drawn.
        val effectUri = when (effect) {
            NoThumbContent -> return
            is ThumbContentNetwork -> effect.url
            is LocalLayerSource -> Uri.fromFile(effect.filePath.toFile())
        }

        val imageRequest = ImageRequest.Builder(context)
            .apply {
                data(effectUri)
                // Hardware bitmaps cannot be drawn onto a software canvas, so the loader must
                // return a software bitmap.
                allowHardware(false)
                // Without a target size the request keeps the loader's default sizing; otherwise
                // it asks for the screen size, not the target size.
                if (targetSize == null) return@apply
                size(
                    coil.size.Size(
                        Dimension.Pixels(screenSize.width),
                        Dimension.Pixels(screenSize.height)
                    )
                )
            }

        val result = imageLoader.execute(imageRequest.build())

        val bitmap: Bitmap = when (result) {
            is ErrorResult -> {
                // Not caught here, so the failure reaches the caller.
                throw Exception("cannot download effect bitmap")
            }

            is SuccessResult -> {
                // Convert the drawable to a bitmap
                val drawable = result.drawable as BitmapDrawable
                // A drawable that is not a BitmapDrawable fails the cast with a
                // ClassCastException.
                drawable.bitmap
            }
        }

        // Ratio of effect pixels to screen pixels, used to scale the offsets; a 540-wide bitmap on
        // a 1080-wide screen gives 0.5.
        val scaleX = bitmap.width.toFloat() / screenSize.width
        val scaleY = bitmap.height.toFloat() / screenSize.height

        drawBitmapOnCanvas(canvas, orientation, scaleX, scaleY, bitmap)
    }

    /**
     * Decodes one layer, places it by the orientation into a new bitmap written to path,
     * optionally draws it on draw too, and returns the written bitmap's size.
     */
    fun processImageToFile(
        layer: LayerContent,
        path: Path,
        compress: Boolean,
        orientation: Orientation,
        totalSize: Size,
        targetSize: Size?,
        draw: Canvas?
    ): Size {
        // Load the bitmap
        val originalBitmap: Bitmap = when (layer) {
            is External -> {
                // The stream is closed by use; a null stream or undecodable data makes
                // decodeStream return null, which ends in the IllegalArgumentException below.
                context.contentResolver.openInputStream(layer.uri).use { inputStream ->
                    BitmapFactory.decodeStream(inputStream)
                }
            }
            is Local -> BitmapFactory.decodeFile(layer.filePath.toFile().absolutePath)
            is Network -> throw RuntimeException("Cannot process network layer")
        } ?: throw IllegalArgumentException("Failed to load image from file: $layer")

        val maxTextureSize = 2048f
        val originalWidth = originalBitmap.width.toFloat()
        val originalHeight = originalBitmap.height.toFloat()

        // Determine max size while preserving aspect ratio
        val (maxWidth, maxHeight) = if (targetSize == null) {
            // Example: 4096x2048 gives min(1, 0.5, 1) = 0.5, so the bounds are 2048x1024 and the
            // scale is 0.5; an image within 2048 keeps its size.
            val scaleFactor = minOf(1f, maxTextureSize / originalWidth, maxTextureSize / originalHeight)
            (originalWidth * scaleFactor) to (originalHeight * scaleFactor)
        } else targetSize.width.toFloat() to targetSize.height.toFloat()

        // Ratio of source pixels to the total canvas; a 4096-wide image on a 2048-wide total gives
        // 2, and with scale 0.5 the offset dx equals offsetX.
        val scaleX = originalBitmap.width.toFloat() / totalSize.width
        val scaleY = originalBitmap.height.toFloat() / totalSize.height

        // Calculate scale to fit the bitmap within max bounds
        val scale = minOf(maxWidth / originalWidth, maxHeight / originalHeight)

        // Apply orientation changes to the saved image
        val dx = (abs(scaleX) * orientation.offsetX * scale).let { if (orientation.scaleX > 0) it else -it }
        val dy = (abs(scaleY) * orientation.offsetY * scale).let { if (orientation.scaleX > 0) it else -it }
        // Rotation is negated when exactly one axis is mirrored, since a single mirror reverses
        // the direction of rotation.
        val dr = (orientation.rotation.let {
            if ((orientation.scaleX < 0) != (orientation.scaleY < 0)) -it else it
        })

        // Prepare output bitmap
        val outputBitmap = Bitmap.createBitmap(maxWidth.toInt(), maxHeight.toInt(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(outputBitmap)
        // Steps apply in order: center the image on the origin, scale and mirror it, move it to
        // the output center plus half the offsets, then rotate around that center.
        val matrix = Matrix().apply {
            postTranslate(-originalWidth / 2, -originalHeight / 2)
            postScale(scale * orientation.scaleX, scale * orientation.scaleY)
            // Apply a translation (x, y)
            postTranslate(
                (dx + maxWidth) / 2,
                ((dy + maxHeight) / 2).let { translatedY ->
                    if (orientation.scaleY * orientation.scaleX < 0) {
                        // With exactly one axis mirrored, the vertical position is reflected
                        // within the output height.
                        maxHeight - translatedY
                    } else {
                        translatedY
                    }
                }
            )
            postRotate(dr, maxWidth / 2, maxHeight / 2)
        }

        canvas.drawBitmap(originalBitmap, matrix, null)
        draw?.let { drawBitmapOnCanvas(it, orientation, scaleX, scaleY, originalBitmap) }

        // Save the processed image to file
        FileOutputStream(path.toFile()).use { outputStream ->
            outputBitmap.compress(
                if (compress) Bitmap.CompressFormat.JPEG else Bitmap.CompressFormat.PNG,
                100,
                outputStream
            )
        }

        originalBitmap.recycle()
        outputBitmap.recycle()

        return Size(maxWidth.toInt(), maxHeight.toInt())
    }

    /**
     * Draws the bitmap centered on the canvas and scaled to cover it, then offset, mirrored and
     * rotated by the orientation; earlier canvas content stays beneath.
     */
    fun drawBitmapOnCanvas(
        canvas: Canvas,
        orientation: Orientation,
        scaleX: Float,
        scaleY: Float,
        originalBitmap: Bitmap
    ) {
        val saveMatrix = Matrix()
        // The larger ratio makes the bitmap cover the whole canvas; a 500x500 bitmap on a
        // 1000x2000 canvas gives max(2, 4) = 4, so it is drawn 2000x2000 and cropped at the sides.
        val scale = maxOf(
            canvas.width.toFloat() / originalBitmap.width,
            canvas.height.toFloat() / originalBitmap.height
        )
        // Offsets grow with the source-to-screen ratio and the cover scale, and flip sign on an
        // axis with a negative orientation scale.
        val dx = (abs(scaleX) * orientation.offsetX * scale).let { if (orientation.scaleX > 0) it else -it }
        val dy = (abs(scaleY) * orientation.offsetY * scale).let { if (orientation.scaleY > 0) it else -it }
        val dr = (orientation.rotation.let {
            if ((orientation.scaleX < 0) != (orientation.scaleY < 0)) -it else it
        })

        saveMatrix.postTranslate(
            -originalBitmap.width.toFloat() / 2,
            -originalBitmap.height.toFloat() / 2
        )
        saveMatrix.postScale(
            orientation.scaleX * scale,
            orientation.scaleY * scale
        )
        saveMatrix.postTranslate(
            canvas.width / 2f + dx,
            canvas.height / 2f + dy
        )
        // Rotation is around the canvas center after the offset, so the offset turns with the
        // image.
        saveMatrix.postRotate(
            dr,
            canvas.width / 2f,
            canvas.height / 2f
        )
        canvas.drawBitmap(originalBitmap, saveMatrix, null)
    }

}

/*
 * Bundles many small deferred actions into one Function0 and picks the action by index, casting
 * payload to the type that branch expects. Most branches turn a navigation route or key into a
 * Koin ParametersHolder, so a view model resolver can build its parameters on demand. Other
 * branches fire a click or toggle callback, request a render, report a bottom sheet's drag
 * fraction, read a fader's progress, count a list or advance a zip stream. Index 19 is a full
 * bitmap decode: bounds pass, EXIF orientation, config and sampling, final decode, then rotation
 * or mirroring. A payload that does not match its index fails at the cast with ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package app.create

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import app.animation.ColorFader
import app.comments.presentation.CommentsRoute
import app.comments.presentation.LikesRoute
import app.error.ErrorHolder
import app.events.ClickEvent
import app.events.EventHolder
import app.events.ToggleEvent
import androidx.exifinterface.media.ExifInterface
import app.exif.ExifStream
import app.holder.ViewHolderProvider
import app.image.DecodeRequest
import coil.decode.DecodeResult
import app.image.MimeTypes
import app.image.OrientationInfo
import coil.decode.ExifOrientationPolicy
import app.image.PaintHolder
import coil.decode.ResourceMetadata
import coil.size.Scale
import coil.size.Size
import okio.buffer
import app.layers.LayerRef
import org.koin.core.parameter.ParametersHolder
import app.navigation2.BuyEffectSheet
import app.navigation2.BuyWallpaperSheet
import app.navigation2.LocalDestination
import app.navigation2.Preview
import app.navigation2.Profile
import app.navigation2.UserSearch
import org.koin.core.parameter.parametersOf
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import app.util.DimensionUtils
import app.wallpaper.WallpaperKeys
import app.wallpaper3.WallpaperEngine
import app.wallpaper4.WallpaperSurfaceView
import premium.BuyEffect
import premium.BuyWallpaper
import java.util.zip.ZipInputStream
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * The index fixes both the branch taken and the payload type required; RouteFactory creates
 * instances with indexes 0 to 2 and passes them where a parameters lambda is expected.
 */
class DeferredTask(val index: Int, val payload: Any) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (index) {
            0 -> parametersOf((payload as Main).key)
            1 -> {
                val upload = payload as Upload
                // Unlike index 0, key and original key are combined into one WallpaperKeys, and
                // the holder is built directly around that single value.
                ParametersHolder(arrayListOf(WallpaperKeys(upload.key, upload.originalKey)))
            }
            2 -> parametersOf((payload as EditorRoute).key)
            3 -> {
                (payload as Control).onClick.invoke()
                // Unit is returned explicitly so this branch still yields a value for the when
                // expression.
                Unit
            }
            4 -> {
                val ev = (payload as EventHolder).event
                when (ev) {
                    is ClickEvent -> { ev.onClick.invoke() }
                    is ToggleEvent -> {
                        val evt = ev.onToggle
                        val state = ev.state
                        // The callback receives the inverse of the current state, so a toggle that
                        // is enabled is asked to become disabled.
                        evt.invoke(!state.enabled)
                    }
                }
                Unit
            }
            5 -> (payload as WallpaperEngine).glView.requestRender()
            6 -> ParametersHolder(arrayListOf(BuyWallpaper((payload as BuyWallpaperSheet).key)))
            7 -> ParametersHolder(arrayListOf(BuyEffect((payload as BuyEffectSheet).key)))
            8 -> parametersOf((payload as Profile).userId)
            9 -> parametersOf(payload as LayerRef)
            10 -> parametersOf((payload as UserSearch).query)
            11 -> {
                val preview = payload as Preview
                parametersOf(preview.key, preview.showSetButton)
            }
            12 -> parametersOf((payload as LikesRoute).wallpaperKey)
            13 -> parametersOf((payload as CommentsRoute).wallpaperKey)
            // The result is only the element count, boxed as Any.
            14 -> (payload as List<*>).size
            15 -> (payload as ViewHolderProvider).getViewHolder()
            16 -> (payload as WallpaperSurfaceView).requestRender()
            17 -> {
                val sheetState = payload as ModalBottomSheetState
                val anchors = sheetState.anchoredDraggableState
                // The two values differ while the sheet is animating or being dragged, and only
                // then is the fraction derived from the live offset; at rest visibility alone
                // decides between 1 and 0.
                val next = (anchors.currentValue != anchors.targetValue)
                val frac = when {
                    next -> {
                        val hiddenPos = anchors.anchors.positionOf(ModalBottomSheetValue.Hidden)
                        val expandedPos = anchors.anchors.positionOf(ModalBottomSheetValue.Expanded)
                        val denom = (expandedPos - hiddenPos)
                        // The offset is clamped between the two anchors whichever is larger, then
                        // measured from the hidden position. Example: hidden at 1000, expanded at
                        // 200, offset 600 gives -400 over -800, a fraction of 0.5.
                        val numerator = (anchors.offset.coerceIn(min(hiddenPos, expandedPos), max(hiddenPos, expandedPos)) - hiddenPos)
                        val value = (numerator / denom)
                        // A NaN from the division, as when both anchors share one position, is
                        // reported as fully shown; abs keeps the result non-negative when the
                        // operands have mixed signs.
                        if (value.isNaN()) { 1.0f } else { abs(value) }
                    }
                    else -> { if (sheetState.isVisible) { 1.0f } else { 0.0f } }
                }
                frac
            }
            // The value is read as a Number so any numeric animation type converts to Float.
            18 -> ((payload as ColorFader).progress.value as Number).toFloat()
            19 -> {
                val options = BitmapFactory.Options()
                val decode = (payload as DecodeRequest)
                val source = decode.source
                val stream = source.source()
                // holder.exception is checked and rethrown after each read pass below, so a stored
                // failure stops the decode at that step.
                val holder = ErrorHolder(stream)
                val buffered = holder.buffer()

                // Step 1: inspect image bounds only
                options.inJustDecodeBounds = true
                // peek reads ahead without consuming the buffer, so the same bytes can be read
                // again for EXIF and for the final decode.
                BitmapFactory.decodeStream(buffered.peek().inputStream(), null, options)
                holder.exception?.let { throw it }
                options.inJustDecodeBounds = false
                val outMimeType = options.outMimeType

                // Step 2: detect EXIF orientation
                val readExif = when (decode.orientationMode) {
                    ExifOrientationPolicy.IGNORE -> false
                    // RESPECT_PERFORMANCE reads EXIF only for MIME types listed in
                    // MimeTypes.SUPPORTED; a null MIME type from the bounds pass skips it.
                    ExifOrientationPolicy.RESPECT_PERFORMANCE -> outMimeType != null && MimeTypes.SUPPORTED.contains(outMimeType)
                    ExifOrientationPolicy.RESPECT_ALL -> true
                }
                val orientation = if (readExif) {
                    val reader = ExifInterface(ExifStream(buffered.peek().inputStream()))
                    val mirroredTag = reader.getAttribute("Orientation")
                    val mirroredValue = if (mirroredTag != null) {
                        try {
                            mirroredTag.toInt()
                        } catch (e: NumberFormatException) {
                            1
                        }
                    } else {
                        1
                    }
                    // Orientation values 2, 4, 5 and 7 count as mirrored; a missing or non-numeric
                    // tag falls back to 1, which is neither mirrored nor rotated.
                    val exifMirrored = mirroredValue == 2 || mirroredValue == 7 || mirroredValue == 4 || mirroredValue == 5
                    val rotationTag = reader.getAttribute("Orientation")
                    val rotationValue = if (rotationTag != null) {
                        try {
                            rotationTag.toInt()
                        } catch (e: NumberFormatException) {
                            1
                        }
                    } else {
                        1
                    }
                    // Example: orientation 7 gives mirrored true and rotation 90, so step 6 flips
                    // horizontally and then turns the image 90 degrees.
                    val exifRotation = when (rotationValue) {
                        3, 4 -> 180
                        5, 8 -> 270
                        6, 7 -> 90
                        else -> 0
                    }
                    OrientationInfo(exifRotation, exifMirrored)
                } else {
                    OrientationInfo.NONE
                }
                holder.exception?.let { throw it }

                // Step 3: decide pixel config and color space
                options.inMutable = false
                val decodeOptions = decode.options
                decodeOptions.colorSpace?.let {
                    options.inPreferredColorSpace = it
                }
                options.inPremultiplied = decodeOptions.premultipliedAlpha

                // If we need to apply rotation or mirroring, force ARGB_8888
                val rotation = orientation.rotation
                val mirrored = orientation.mirrored
                val needsTransform = rotation > 0 || mirrored
                // Step 6 creates a bitmap in the decoded config and draws into it through a
                // Canvas, so a null or HARDWARE config is replaced by ARGB_8888 whenever a
                // transform follows; other explicit configs are kept.
                val inConfig = if (needsTransform && (decodeOptions.config == null || decodeOptions.config == Bitmap.Config.HARDWARE)) {
                    Bitmap.Config.ARGB_8888
                } else {
                    decodeOptions.config
                }

                // Use RGB_565 for JPEG images when allowed
                val cfg = if (!decodeOptions.allowRgb565 || inConfig != Bitmap.Config.ARGB_8888 || options.outMimeType != "image/jpeg") {
                    inConfig
                } else {
                    Bitmap.Config.RGB_565
                }
                // outConfig comes from the bounds pass; when it reports RGBA_F16 and HARDWARE was
                // not requested, F16 is kept so wide-range pixel data is not narrowed.
                if ((options.outConfig != Bitmap.Config.RGBA_F16) || (cfg == Bitmap.Config.HARDWARE)) {
                    options.inPreferredConfig = cfg
                } else {
                    options.inPreferredConfig = Bitmap.Config.RGBA_F16
                }

                // Step 4: compute sample size and scale
                val sourceType = source.metadata
                val resourceCtx = decodeOptions.context
                val size = decodeOptions.size
                // A resource decoded at original size is not sampled; BitmapFactory instead scales
                // it from the resource's own density to the display's densityDpi.
                if ((sourceType is ResourceMetadata) && (size == Size.ORIGINAL)) {
                    options.inSampleSize = 1
                    options.inScaled = true
                    options.inDensity = sourceType.density
                    options.inTargetDensity = resourceCtx.getResources().getDisplayMetrics().densityDpi
                } else {
                    val outW = options.outWidth
                    // sourceWidth is true only when both bounds dimensions are positive; otherwise
                    // the size is unknown and the image is decoded unsampled and unscaled.
                    val sourceWidth = if (outW > 0) options.outHeight > 0 else false
                    if (sourceWidth) {
                        // Width and height are swapped for 90 and 270 degrees, so sampling is
                        // measured against the image as it will look after rotation.
                        val targetW = if ((rotation == 90) || (rotation == 270)) options.outHeight else options.outWidth
                        val targetH = if ((rotation == 90) || (rotation == 270)) options.outWidth else options.outHeight
                        val isOriginal = size == Size.ORIGINAL
                        val scaleMode = decodeOptions.scale

                        // If ORIGINAL, keep full resolution; otherwise resolve target size
                        val targetSizeW = if (isOriginal) targetW else DimensionUtils.resolve(size.width, scaleMode)
                        val targetSizeH = if (isOriginal) targetH else DimensionUtils.resolve(size.height, scaleMode)
                        // Rounded down to a power of two. Example: 4000x3000 into 1000x1000 gives
                        // 4 and 2. FIT takes 4, FILL takes 2. A target larger than the source
                        // gives 0, which is clamped to 1 below.
                        val fitInSampleSizeW = Integer.highestOneBit(targetW / targetSizeW)
                        val fitInSampleSizeH = Integer.highestOneBit(targetH / targetSizeH)
                        var combinedSampleSize = when (scaleMode) {
                            Scale.FIT -> max(fitInSampleSizeW, fitInSampleSizeH)
                            Scale.FILL -> min(fitInSampleSizeW, fitInSampleSizeH)
                        }
                        if (combinedSampleSize < 1) {
                            combinedSampleSize = 1
                        }
                        options.inSampleSize = combinedSampleSize
                        // Compute scale factor after downsampling
                        val scaledW = targetSizeW / (targetW / combinedSampleSize.toDouble())
                        val scaledH = targetSizeH / (targetH / combinedSampleSize.toDouble())
                        var scale = when (scaleMode) {
                            Scale.FIT -> min(scaledW, scaledH)
                            Scale.FILL -> max(scaledW, scaledH)
                        }
                        // With inexact sizes allowed, upscaling is dropped and the sampled size is
                        // kept, while downscaling still applies.
                        if (decodeOptions.allowInexactSize && (scale > 1.0)) {
                            scale = 1.0
                        }

                        // Apply fractional scale via inDensity/inTargetDensity
                        val isNotOne = !(scale == 1.0)
                        options.inScaled = isNotOne
                        // BitmapFactory scales by inTargetDensity divided by inDensity, so
                        // Int.MAX_VALUE serves as one side of the ratio to keep it precise.
                        // Example: scale 0.5 sets inDensity to Int.MAX_VALUE and inTargetDensity
                        // to about half of it.
                        if (isNotOne) {
                            if (scale > 1.0) {
                                val scaledDensity = (Int.MAX_VALUE / scale).roundToInt()
                                options.inDensity = scaledDensity
                                options.inTargetDensity = Int.MAX_VALUE
                            } else {
                                val scaledTargetDensity = (Int.MAX_VALUE * scale).roundToInt()
                                options.inDensity = Int.MAX_VALUE
                                options.inTargetDensity = scaledTargetDensity
                            }
                        }
                    } else {
                        options.inSampleSize = 1
                        options.inScaled = false
                    }
                }

                // Step 5: decode bitmap and close the source
                val bitmap = buffered.use {
                    BitmapFactory.decodeStream(it.inputStream(), null, options)
                }
                holder.exception?.let { throw it }
                if (bitmap == null) {
                    throw IllegalStateException("BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format.".toString())
                }
                // Matching the bitmap's density to the display density means the drawable shows
                // the decoded pixels without further density scaling.
                bitmap.setDensity(resourceCtx.getResources().getDisplayMetrics().densityDpi)

                // Step 6: apply EXIF rotation/mirroring
                val rotatedBitmap = if (!needsTransform) bitmap else {
                    val matrix = Matrix()
                    val centerX = bitmap.getWidth() / 2.0f
                    val centerY = bitmap.getHeight() / 2.0f
                    if (mirrored) {
                        // Because postScale comes before postRotate, the flip is applied first and
                        // the turn second, both around the bitmap's centre.
                        matrix.postScale(-1.0f, 1.0f, centerX, centerY)
                    }
                    if (rotation > 0) {
                        matrix.postRotate(rotation.toFloat(), centerX, centerY)
                    }
                    val bounds = RectF(0.0f, 0.0f, bitmap.getWidth().toFloat(), bitmap.getHeight().toFloat())
                    // mapRect gives the transformed bounds; a 90 or 270 degree turn of a
                    // non-square bitmap shifts them off the origin, and the translate moves them
                    // back to 0,0 so the whole image lands inside the new bitmap.
                    matrix.mapRect(bounds)
                    if ((bounds.left != 0.0f) || (bounds.top != 0.0f)) {
                        matrix.postTranslate(-bounds.left, -bounds.top)
                    }
                    val rotatedWidth = if ((rotation == 90) || (rotation == 270)) bitmap.getHeight() else bitmap.getWidth()
                    val rotatedHeight = if ((rotation == 90) || (rotation == 270)) bitmap.getWidth() else bitmap.getHeight()
                    // The new bitmap uses the decoded config, or ARGB_8888 when none is reported;
                    // the decoded bitmap is recycled once drawn, so it must not be used
                    // afterwards.
                    val temp = Bitmap.createBitmap(rotatedWidth, rotatedHeight, bitmap.getConfig() ?: Bitmap.Config.ARGB_8888)
                    Canvas(temp).drawBitmap(bitmap, matrix, PaintHolder.DEFAULT_PAINT)
                    bitmap.recycle()
                    temp
                }

                // Step 7: wrap in drawable
                val drawable = BitmapDrawable(resourceCtx.getResources(), rotatedBitmap)
                // The result is marked as sampled when either subsampling or density scaling was
                // applied.
                DecodeResult(drawable, (options.inSampleSize > 1) || options.inScaled)
            }
            // Any index not matched above treats payload as a ZipInputStream and returns its next
            // entry.
            20 -> parametersOf((payload as LocalDestination).openCreations)
            else -> (payload as ZipInputStream).getNextEntry()
        }
    }
}

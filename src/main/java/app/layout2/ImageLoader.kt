/*
 * Loads an image from a file or URL through a coil image loader and exposes the result to Compose
 * as an ImageState. Each remember function starts a produceState coroutine at Loading and calls
 * loadBitmap. It then replaces the state with a SuccessResult holding the bitmap or an ErrorResult
 * holding the failure. loadBitmap reads the target size once, bounds the request by whichever
 * dimensions are positive, and maps the ContentMode onto coil's scale.
 */
package app.layout2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import androidx.compose.ui.geometry.Size
import app.image2.ContentMode
import app.image2.ErrorResult
import app.image2.ImageState
import app.image2.Loading
import app.image2.SuccessResult
import coil.request.ImageRequest
import coil.size.Dimension
import coil.size.Scale
import java.io.File

class ImageLoader(private val imageLoader: coil.ImageLoader, private val context: Context) {
    /**
     * A coil error result comes back as a failed Result instead of being thrown.
     */
    private suspend fun loadBitmap(
        data: Any,
        contentMode: ContentMode,
        contentSize: suspend () -> Size
    ): kotlin.Result<Bitmap> {
        // The size is read once per load, so a later size change only applies when a new load
        // starts.
        val contentSize0 = contentSize()

        return imageLoader.execute(ImageRequest.Builder(context).apply {
            data(data)

            // Each positive dimension becomes a pixel bound truncated toward zero. For example,
            // 300.7 by 0 takes the width-only branch and requests 300 pixels wide with an
            // undefined height. When neither dimension is positive, no size is set.
            if (contentSize0.width > 0f && contentSize0.height > 0f) {
                size(
                    coil.size.Size(
                        Dimension.Pixels(contentSize0.width.toInt()),
                        Dimension.Pixels(contentSize0.height.toInt()),
                    )
                )

                // Only crop when both dimensions are known.
                if (contentMode == ContentMode.FILL) {
                    transformations(CenterCrop())
                }
            } else if (contentSize0.width > 0f) {
                size(
                    coil.size.Size(
                        Dimension.Pixels(contentSize0.width.toInt()),
                        Dimension.Undefined,
                    )
                )
            } else if (contentSize0.height > 0f) {
                size(
                    coil.size.Size(
                        Dimension.Undefined,
                        Dimension.Pixels(contentSize0.height.toInt()),
                    )
                )
            }

            // The scale is set in every branch, including when no size was set.
            scale(
                when (contentMode) {
                    ContentMode.FIT -> Scale.FIT
                    ContentMode.FILL -> Scale.FILL
                }
            )
        }.build()).let { drawable ->
            when (drawable) {
                is coil.request.ErrorResult -> {
                    kotlin.Result.failure(drawable.throwable)
                }
                is coil.request.SuccessResult -> {
                    // The success drawable is cast to BitmapDrawable to return its bitmap.
                    kotlin.Result.success(
                        (drawable.drawable as BitmapDrawable).bitmap
                    )
                }
            }
        }
    }

    @Composable
    fun rememberFilePainter(file: File, contentMode: ContentMode, contentSize: suspend () -> Size): State<ImageState> {
        // The producer restarts when file or contentSize changes, and a new lambda instance counts
        // as a change.
        return produceState<ImageState>(Loading, file, contentSize) {
            loadBitmap(
                data = file,
                contentMode = contentMode,
                contentSize = { contentSize() },
            ).let { result ->
                value = result.getOrNull()?.let { bitmap ->
                    SuccessResult(bitmap = bitmap)
                } ?: ErrorResult(throwable = result.exceptionOrNull())
            }
        }
    }

    @Composable
    fun rememberUrlPainter(url: String, contentMode: ContentMode, contentSize: suspend () -> Size): State<ImageState> {
        // Same flow as rememberFilePainter, with the URL string as the request data.
        return produceState<ImageState>(Loading, url, contentSize) {
            loadBitmap(
                data = url,
                contentMode = contentMode,
                contentSize = { contentSize() },
            ).let { result ->
                value = result.getOrNull()?.let { bitmap ->
                    SuccessResult(bitmap = bitmap)
                } ?: ErrorResult(throwable = result.exceptionOrNull())
            }
        }
    }
}

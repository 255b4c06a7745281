/*
 * Draws an image in Compose from a URL, a file or a built-in resource. RenderImageRequest wraps
 * the request, content mode and fallback in an ImageSourceType for RenderImageSource. For URL and
 * file sources, RenderImageSource adds a BoxMeasurePolicy modifier so the loader can use the
 * laid-out size. It then gets a state from the ImageLoader in the cache composition local and
 * passes it to RenderImageState. RenderImageState draws a faint box while loading and the bitmap
 * on success. On error it draws a surface-colored box, with centered text if the fallback carries
 * text.
 */
package app.image2

import app.content.ImageSource
import app.layout2.ImageLoader
import theme.AppTheme
import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import java.io.File

/**
 * There is no default, so reading cache.current with no provider above in the tree throws an
 * IllegalStateException.
 */
val cache = compositionLocalOf<ImageLoader> { error("ImageCache local not found") }
@Composable
fun RenderImageState(
    modifier: Modifier,
    imageState: ImageState,
    contentMode: ContentMode,
    fallback: Fallback
) {
    when (imageState) {
        is ErrorResult -> {
            // Placeholder shows only the surface-variant background, while TextContent draws the
            // same background with its text centered on it.
            when (fallback) {
                Fallback.Placeholder -> {
                    Box(modifier.background(AppTheme.colors.surfaceVariant, RectangleShape))
                }

                is TextContent -> {
                    Box(
                        modifier = modifier.background(AppTheme.colors.surfaceVariant, RectangleShape),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = fallback.text,
                            color = AppTheme.colors.primary,
                            style = fallback.textStyle
                        )
                    }
                }
            }
        }

        Loading -> {
            // Loading shows onSurface at 12% alpha, laid out with the same modifier the final
            // image will use.
            Box(modifier.background(AppTheme.colors.onSurface.copy(alpha = 0.12f), RectangleShape))
        }

        is SuccessResult -> {
            val bitmap: Bitmap = imageState.bitmap
            // Keyed on the bitmap, so a new painter is built only when a different bitmap arrives
            // and not on every recomposition.
            val imagePainter = remember(bitmap) {
                BitmapPainter(bitmap.asImageBitmap(), filterQuality = FilterQuality.Low)
            }
            // RenderImageSource sets the image role on the modifier, so no content description is
            // given here.
            Image(
                painter = imagePainter,
                contentDescription = null,
                modifier = modifier,
                contentScale = contentMode.contentScale
            )
        }
    }
}
@Composable
fun RenderImageRequest(
    request: ImageSource,
    modifier: Modifier,
    contentMode: ContentMode,
    fallback: Fallback = Fallback.Placeholder
) {
    RenderImageSource(ImageSourceType(request, contentMode, fallback), modifier)
}
@Composable
fun RenderImageSource(
    source: ImageSourceType,
    modifier: Modifier
) {
    when (val imageSource = source.data) {
        is UrlSource -> {
            // Measures the layout so the loader can request a matching image size.
            val sizeResolver = remember { BoxMeasurePolicy() }
            val imageModifier = modifier.then(sizeResolver).semantics { role = Role.Image }
            val imageLoader = cache.current
            // The size is passed as a function reference, so the loader reads the measured size
            // when it needs it instead of a value fixed at this point.
            val imageState = imageLoader.rememberUrlPainter(imageSource.imageUrl, source.contentMode, sizeResolver::size).value
            RenderImageState(imageModifier, imageState, source.contentMode, source.fallback)
        }

        is DefaultSource -> {
            // This branch uses no size resolver or loader, so the fallback is never shown.
            val imageModifier = modifier.semantics { role = Role.Image }
            Image(
                painter = painterResource(id = 2131231039),
                contentDescription = null,
                modifier = imageModifier,
                contentScale = source.contentMode.contentScale
            )
        }

        is FileSource -> {
            val sizeResolver = remember { BoxMeasurePolicy() }
            val imageModifier = modifier.then(sizeResolver).semantics { role = Role.Image }
            val imageLoader = cache.current
            val file: File = imageSource.file.toFile()
            val imageState = imageLoader.rememberFilePainter(file, source.contentMode, sizeResolver::size).value
            RenderImageState(imageModifier, imageState, source.contentMode, source.fallback)
        }
    }
}

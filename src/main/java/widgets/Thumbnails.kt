package widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import app.content.ImageSource
import app.image2.ContentMode
import app.image2.RenderImageRequest
import app.modifier.optionalBackground
import ratio.ThumbnailRatio
import theme.AppTheme

/**
 * A layer's thumbnail (written from its caller, PickerScreen's layer strip): the image cropped to
 * the ratio, its corners rounded by cornerRadius, over the placeholder and the background colour
 * when one is given.
 */
@Composable
fun ThumbnailImage(
    source: ImageSource,
    cornerRadius: Dp,
    modifier: Modifier,
    ratio: ThumbnailRatio,
    onClick: () -> Unit,
    background: Color?,
    placeholder: @Composable () -> Unit
) {
    val shape = RoundedCornerShape(cornerRadius)
    Box(modifier.aspectRatio(ratio.value).clip(shape).optionalBackground(background, shape)) {
        placeholder()
        RenderImageRequest(source, Modifier.fillMaxSize(), ContentMode.FILL)
    }
}

/** What a thumbnail shows under its image while it loads. */
@Composable
fun ThumbnailPlaceholder() {
    Box(Modifier.fillMaxSize().background(AppTheme.colors.surfaceVariant))
}

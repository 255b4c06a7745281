package app.image

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.image2.ContentMode
import app.image2.RenderImageRequest
import app.request.ImageRequest

/**
 * Shows a request's image at its size (written from its caller, ScreenContent's header row),
 * through the image widgets' loader.
 */
@Composable
fun AppImage(request: ImageRequest) {
    val sized = Modifier.size(request.size.dp)
    RenderImageRequest(request.source, if (request.circle) sized.clip(CircleShape) else sized, ContentMode.FILL)
}

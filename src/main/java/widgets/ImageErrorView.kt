package widgets

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.background
import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.content.ImageSource
import app.image2.ContentMode
import app.image2.RenderImageRequest

/**
 * An image tile with an overlay slot (written from its caller, ListItemRenderer, which calls it
 * with the composer, changed flags and default mask): the tile opens the item; a masked tile is
 * dimmed.
 */
object ImageErrorView {
    fun Render(
        uri: ImageSource,
        name: String,
        modifier: Modifier?,
        hasMask: Boolean,
        onClick: () -> Unit,
        overlay: @Composable BoxScope.() -> Unit,
        composer: Composer,
        changed: Int,
        default: Int,
    ) {
        val content: @Composable () -> Unit = {
            Box((modifier ?: Modifier).fillMaxWidth().aspectRatio(9f / 16f).padding(4.dp).clickable(onClick = onClick)) {
                RenderImageRequest(request = uri, modifier = Modifier.fillMaxSize(), contentMode = ContentMode.FILL)
                if (hasMask) {
                    Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.4f)))
                }
                overlay()
            }
        }
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer, 0)
    }
}

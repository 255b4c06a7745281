/*
 * Draws one wallpaper tile for a list: a 9:16 clickable box with the wallpaper image filling it, a
 * PRO mark in the top-end corner for premium items, the name at the bottom start and the download
 * text at the bottom end. HomeWallpaperItem builds this as a composable lambda and runs it
 * directly with the composer it is handed, so it must be called during composition.
 */
package tiles

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.content.ImageSource
import app.image2.ContentMode
import app.image2.RenderImageRequest
import params.ImageLoadParams

/**
 * An in-house wallpaper tile (written from its caller, ListItemRenderer, which calls it with the
 * composer and changed flags): the tile shows its name and downloads and opens the wallpaper;
 * premium ones are marked.
 */
object HomeItems {
    fun HomeWallpaperItem(
        uri: ImageSource,
        name: String,
        modifier: Modifier?,
        downloads: ImageLoadParams,
        isPremium: Boolean,
        onClick: () -> Unit,
        composer: Composer,
        changed: Int,
    ) {
        // A null modifier falls back to the plain Modifier. The width comes from the parent and
        // the height from the 9:16 ratio, so a 180 dp wide tile is 320 dp tall.
        val content: @Composable () -> Unit = {
            Box((modifier ?: Modifier).fillMaxWidth().aspectRatio(9f / 16f).padding(4.dp).clickable(onClick = onClick)) {
                RenderImageRequest(request = uri, modifier = Modifier.fillMaxSize(), contentMode = ContentMode.FILL)
                if (isPremium) {
                    Text(text = "PRO", modifier = Modifier.align(Alignment.TopEnd).padding(8.dp))
                }
                Text(text = name, modifier = Modifier.align(Alignment.BottomStart).padding(8.dp))
                // The arrow is followed by whatever text the load params carry.
                Text(text = "\u2193 " + downloads.text, modifier = Modifier.align(Alignment.BottomEnd).padding(8.dp))
            }
        }
        // The lambda is cast to its composer-taking form and called with the given composer and
        // changed flags of 0.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer, 0)
    }
}

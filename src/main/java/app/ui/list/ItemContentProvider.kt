/*
 * Draws a feed cell for an index from a Success state whose data is cast to FeedContent, so any
 * other data type throws while composing. The whole box and the like text each get their own
 * DeferredAction built from the same wallpaper. Because the text has its own clickable, a tap on
 * it runs the like action rather than the box's open action.
 */
package app.ui.list

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.feed.DeferredAction
import app.feed.FeedContent
import app.feed.WallpaperViewModel
import app.image2.ContentMode
import app.image2.DefaultSource
import app.image2.RenderImageRequest
import app.image2.UrlSource
import app.result.Success
import app.wallpaper.model.ThumbContentNetwork

/**
 * One wallpaper cell of the feed grid: the thumbnail opens the details, the like count sends a
 * like (DeferredAction kinds 1 and 0).
 */
class ItemContentProvider(
    private val state: Success,
    private val kind: Int,
    private val viewModel: WallpaperViewModel,
) {
    @Composable
    fun Content(index: Int) {
        // An index outside the wallpapers list throws, so the grid must not ask for more cells
        // than the list holds.
        val wallpaper = (state.data as FeedContent).wallpapers[index]
        // The width fills the column and the height follows from 9:16, so a 180dp wide cell is
        // 320dp tall, with the 4dp padding then inset inside that area.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(9f / 16f)
                .padding(4.dp)
                .clickable(onClick = DeferredAction(viewModel, wallpaper, 1)),
        ) {
            // Only a ThumbContentNetwork carries a url to load; every other thumb type falls back
            // to DefaultSource.
            val thumb = wallpaper.thumbContent
            RenderImageRequest(
                request = if (thumb is ThumbContentNetwork) UrlSource(thumb.url) else DefaultSource,
                modifier = Modifier.fillMaxSize(),
                contentMode = ContentMode.FILL,
            )
            // Declared after the image so it draws on top, in the bottom end corner. The prefix
            // symbol depends on isLiked and is followed by the like count, so 42 likes shows the
            // symbol, a space, then 42.
            Text(
                text = (if (wallpaper.isLiked) "\u2665 " else "\u2661 ") + wallpaper.likes,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(8.dp)
                    .clickable(onClick = DeferredAction(viewModel, wallpaper, 0)),
            )
        }
    }
}

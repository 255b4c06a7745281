/*
 * Draws one comment as a row: a round avatar, a text column with name, age and message, and a
 * heart with the like count. The composable body runs directly on the caller's composer rather
 * than from a composable call site.
 */
package messages

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.content.ImageSource
import app.image2.ContentMode
import app.image2.RenderImageRequest
import params.ImageLoadParams

/**
 * A comment row (written from its caller, ListItemRenderer kind 1, which calls it with the
 * composer and changed flags): avatar and name open the writer, the heart likes, a long row
 * offers the options.
 */
object MessageItems {
    /**
     * A null modifier falls back to a plain Modifier. isLiked picks the filled or the outline
     * heart.
     */
    fun MessageItem(
        profileUri: ImageSource,
        userName: String,
        message: String,
        timeAgo: String,
        likes: ImageLoadParams,
        modifier: Modifier?,
        isLiked: Boolean,
        isHighlighted: Boolean,
        onLike: () -> Unit,
        onReply: () -> Unit,
        onReport: () -> Unit,
        composer: Composer,
        changed: Int,
        default: Int,
    ) {
        val content: @Composable () -> Unit = {
            Row((modifier ?: Modifier).fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.Top) {
                // Tapping the 32dp round avatar runs onReply.
                RenderImageRequest(request = profileUri, modifier = Modifier.size(32.dp).clip(CircleShape).clickable(onClick = onReply), contentMode = ContentMode.FILL)
                // The text column takes the row's spare width, and tapping it runs onReport.
                Column(Modifier.weight(1f).padding(horizontal = 8.dp).clickable(onClick = onReport)) {
                    Text(text = "$userName \u00B7 $timeAgo")
                    Text(text = message)
                }
                // Shows the formatted likes.text, not its count, after a filled heart when liked
                // and an outline one otherwise. Tapping it runs onLike.
                Text(
                    text = (if (isLiked) "\u2665 " else "\u2661 ") + likes.text,
                    modifier = Modifier.clickable(onClick = onLike),
                )
            }
        }
        // Casts the body to a function of composer and changed flags, then calls it with the
        // caller's composer and a changed value of 0.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer, 0)
    }
}

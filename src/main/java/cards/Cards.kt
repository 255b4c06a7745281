package cards

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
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
import app.card.CardShape
import app.content.ImageSource
import app.image2.ContentMode
import app.image2.RenderImageRequest
import app.image2.UrlSource
import app.user.model.UserModel
import params.ImageLoadParams

/**
 * Wallpaper cards of the grids and the feed (written from their caller, ListItemRenderer, which
 * calls them with the composer and changed flags).
 */
object Cards {
    fun userIcon(user: UserModel): ImageSource = UrlSource(user.profilePicUrl)

    /**
     * A grid card: the thumbnail in the card's shape opens the wallpaper, the heart likes it, the
     * download count stands beside it; a private wallpaper is marked.
     */
    fun WallpaperCard(
        uri: ImageSource,
        name: String,
        shape: CardShape,
        modifier: Modifier?,
        downloads: ImageLoadParams,
        isLiked: Boolean,
        isPrivate: Boolean,
        onLike: () -> Unit,
        onClick: () -> Unit,
        composer: Composer,
        changed: Int,
    ) {
        val content: @Composable () -> Unit = {
            Box(
                (modifier ?: Modifier)
                    .fillMaxWidth()
                    .aspectRatio(shape.aspectRatio)
                    .padding(4.dp)
                    .clickable(onClick = onClick),
            ) {
                RenderImageRequest(request = uri, modifier = Modifier.fillMaxSize(), contentMode = ContentMode.FILL)
                if (isPrivate) {
                    Text(text = "\uD83D\uDD12", modifier = Modifier.align(Alignment.TopEnd).padding(8.dp))
                }
                LikeAndDownloads(isLiked, downloads, onLike, Modifier.align(Alignment.BottomEnd))
            }
        }
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer, 0)
    }

    /**
     * A feed card: the thumbnail opens the wallpaper, the creator line opens its user, the heart
     * likes it, the download count stands beside it.
     */
    fun FeedWallpaperCard(
        uri: ImageSource,
        name: String,
        creator: Creator,
        modifier: Modifier?,
        downloads: ImageLoadParams,
        isLiked: Boolean,
        onLike: () -> Unit,
        onClick: () -> Unit,
        onInfo: () -> Unit,
        composer: Composer,
        changed: Int,
    ) {
        val content: @Composable () -> Unit = {
            Column((modifier ?: Modifier).fillMaxWidth().padding(4.dp)) {
                Box(Modifier.fillMaxWidth().aspectRatio(9f / 16f).clickable(onClick = onClick)) {
                    RenderImageRequest(request = uri, modifier = Modifier.fillMaxSize(), contentMode = ContentMode.FILL)
                    LikeAndDownloads(isLiked, downloads, onLike, Modifier.align(Alignment.BottomEnd))
                }
                Row(Modifier.fillMaxWidth().padding(top = 4.dp).clickable(onClick = onInfo), verticalAlignment = Alignment.CenterVertically) {
                    RenderImageRequest(request = creator.icon, modifier = Modifier.size(24.dp).clip(CircleShape), contentMode = ContentMode.FILL)
                    Column(Modifier.padding(start = 8.dp)) {
                        Text(text = name)
                        Text(text = creator.name)
                    }
                }
            }
        }
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer, 0)
    }

    /** A card's like heart (the like toggle) and, beside it, the download count. */
    @Composable
    private fun LikeAndDownloads(isLiked: Boolean, downloads: ImageLoadParams, onLike: () -> Unit, modifier: Modifier) {
        Row(modifier.padding(8.dp)) {
            Text(text = if (isLiked) "\u2665" else "\u2661", modifier = Modifier.clickable(onClick = onLike))
            Text(text = "\u2193 " + downloads.text, modifier = Modifier.padding(start = 8.dp))
        }
    }
}

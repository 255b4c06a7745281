package app.wallpaper.card

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.stats.StatValue
import coil.compose.AsyncImage

/*
 * The details pager's page cards (written from their caller, WallpaperPreview): the thumbnail over
 * the whole page, and the wallpaper's texts, counts and buttons at its bottom.
 */

/**
 * The page of a wallpaper a user published: its creator, its like (the heart), the likes count
 * that opens who liked it, downloads and actions.
 */
@Composable
fun WallpaperDetailsCard(
    thumb: Any?,
    creator: Pair<String, String>,
    subtitle: String?,
    likes: StatValue,
    downloads: StatValue,
    isLiked: Boolean,
    content: (@Composable () -> Unit)?,
    badgeLabel: String,
    onLikeClick: () -> Unit,
    onCommentClick: () -> Unit,
    onShareClick: () -> Unit,
    onSaveClick: () -> Unit,
    onReportClick: () -> Unit,
    onMoreClick: () -> Unit
) {
    Box(modifier = Modifier.fillMaxSize()) {
        AsyncImage(model = thumb, contentDescription = null, modifier = Modifier.fillMaxSize())
        Column(modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                AsyncImage(model = creator.first, contentDescription = null)
                Text(text = creator.second)
                Text(text = badgeLabel)
            }
            if (subtitle != null) Text(text = subtitle)
            content?.invoke()
            Row(verticalAlignment = Alignment.CenterVertically) {
                TextButton(onClick = onLikeClick) { Text(text = if (isLiked) "\u2665" else "\u2661") }
                TextButton(onClick = onMoreClick) { Text(text = likes.text) }
                Text(text = "\u2193 " + downloads.text)
                TextButton(onClick = onCommentClick) { Text(text = "\uD83D\uDCAC") }
                TextButton(onClick = onShareClick) { Text(text = "\u21AA") }
                TextButton(onClick = onSaveClick) { Text(text = "\u2713") }
                TextButton(onClick = onReportClick) { Text(text = "\u22EE") }
            }
        }
    }
}

/** The page of a wallpaper of the app's own collection: its title, count and actions. */
@Composable
fun namedMusicCard(
    thumb: Any?,
    title: String,
    subtitle: String?,
    likes: StatValue,
    isLocal: Boolean,
    onClick: () -> Unit,
    onDismiss: () -> Unit,
    content: (@Composable () -> Unit)?
) {
    Box(modifier = Modifier.fillMaxSize().clickable(onClick = onClick)) {
        AsyncImage(model = thumb, contentDescription = null, modifier = Modifier.fillMaxSize())
        Column(modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter)) {
            Text(text = title)
            if (subtitle != null) Text(text = subtitle)
            content?.invoke()
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(text = likes.text)
                if (isLocal) TextButton(onClick = onDismiss) { Text(text = "\u2713") }
            }
        }
    }
}

/** The page of a wallpaper saved on the device: its title, and whether it is private. */
@Composable
fun labeledCard(
    thumb: Any?,
    title: String,
    isPrivate: Boolean,
    onClick: () -> Unit,
    content: (@Composable () -> Unit)?
) {
    Box(modifier = Modifier.fillMaxSize().clickable(onClick = onClick)) {
        AsyncImage(model = thumb, contentDescription = null, modifier = Modifier.fillMaxSize())
        Column(modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter)) {
            Text(text = if (isPrivate) "\uD83D\uDD12 $title" else title)
            content?.invoke()
        }
    }
}

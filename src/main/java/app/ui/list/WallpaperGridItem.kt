package app.ui.list

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.wallpaper.model.WallpaperModel
import cards.Cards
import format.Counts
import images.ImageRequests
import params.ImageLoadParams

/**
 * One card of the posts grid (written from its caller, wallpaperGridContent): the grids' wallpaper
 * card in the first of the card shapes.
 */
@Composable
internal fun WallpaperGridItem(
    wallpaper: WallpaperModel,
    onClick: () -> Unit,
    onLikeClick: () -> Unit,
) {
    Cards.WallpaperCard(
        ImageRequests.fromContent(wallpaper.thumbContent),
        wallpaper.name,
        ComponentDetailsCards.cardShapes[0],
        null,
        ImageLoadParams(Counts.compact(wallpaper.downloads), wallpaper.downloads, 3),
        wallpaper.isLiked,
        wallpaper.isPrivate,
        onLikeClick,
        onClick,
        currentComposer,
        0,
    )
}

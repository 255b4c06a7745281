package app.feed

import app.wallpaper.model.KeyedItem
import wallpaper.LoadState

/**
 * One loaded feed page: its items and its load state; written from WallpaperWorker, which splits
 * it into WallpaperContent.
 */
data class FeedPage(
    val items: List<KeyedItem>,
    val meta: LoadState
)

/*
 * ScreenState carrying one WallpaperModel; data-class equality compares that wallpaper.
 */
package app.feed

import app.wallpaper.model.WallpaperModel

data class LikeClick(
    val wallpaper: WallpaperModel
) : ScreenState()

package wallpaper3

import app.wallpaper.model.WallpaperModel

/**
 * Event for a tapped like control; the view model passes the wallpaper and the current page to the
 * user sync.
 */
data class LikeClick(val wallpaper: WallpaperModel) : WallpaperEvent()

package wallpaper3

import app.wallpaper.model.WallpaperModel

/**
 * Event for a tapped wallpaper; the view model turns it into navigation to its detail screen.
 */
data class WallpaperClick(val wallpaper: WallpaperModel) : WallpaperEvent()

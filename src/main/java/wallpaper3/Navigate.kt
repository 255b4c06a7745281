package wallpaper3

import app.navigation2.ViewModelHelper

/**
 * One-off UI effect asking for navigation; WallpaperClick produces it with a detail destination.
 */
data class Navigate(val destination: ViewModelHelper) : WallpaperUiEvent()

package wallpaper3

import navigation.ViewModelHelper

/**
 * UI event carrying the destination screen to open.
 */
data class Navigate(val destination: ViewModelHelper) : WallpaperUiEvent()

/*
 * UI event sent when a wallpaper's like button is tapped.
 */
package app.ui.list

import app.wallpaper.model.WallpaperModel

internal data class LikeClick(val wallpaper: WallpaperModel) : UiEvent()

/*
 * UI event sent when a wallpaper tile is tapped; it triggers detail navigation.
 */
package app.ui.list

import app.wallpaper.model.WallpaperModel

internal data class WallpaperClick(val wallpaper: WallpaperModel) : UiEvent()

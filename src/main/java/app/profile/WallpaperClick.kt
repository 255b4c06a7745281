/*
 * Event carrying a wallpaper that was clicked.
 */
package app.profile

import app.wallpaper.model.WallpaperModel

class WallpaperClick(val wallpaper: WallpaperModel) : WallpaperEvent() {
    /**
     * Equal only when the wallpapers are equal, which matches hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WallpaperClick) return false

        if (wallpaper != other.wallpaper) return false

        return true
    }

    override fun hashCode(): Int {
        return wallpaper.hashCode()
    }

    override fun toString(): String {
        return "WallpaperClick(wallpaper=$wallpaper)"
    }
}

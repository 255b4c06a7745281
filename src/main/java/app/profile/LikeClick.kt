/*
 * Event carrying a wallpaper whose like control was clicked.
 */
package app.profile

import app.wallpaper.model.WallpaperModel

class LikeClick(val wallpaper: WallpaperModel) : WallpaperEvent() {
    /**
     * Two LikeClick events are equal only when their wallpapers are equal, which matches hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LikeClick) return false

        if (wallpaper != other.wallpaper) return false

        return true
    }

    override fun hashCode(): Int {
        return wallpaper.hashCode()
    }

    override fun toString(): String {
        return "LikeClick(wallpaper=$wallpaper)"
    }
}

/*
 * Event that carries the full current list of tags.
 */
package app.wallpaper

data class WallpaperTagsUpdated(val tags: List<String>) : ItemSelectedEvent()

/*
 * Event that carries the edited wallpaper name text.
 */
package app.wallpaper

data class WallpaperNameUpdated(val text: String) : ItemSelectedEvent()

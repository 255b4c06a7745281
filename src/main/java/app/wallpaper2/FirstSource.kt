package app.wallpaper2

/**
 * Key of the wallpapers the saved-wallpaper store keeps first (downloaded); read straight from
 * local, never fetched. Written from WallpaperRepository.observe.
 */
object FirstSource : WallpaperKey() {
    override var isLocal: Boolean = true
}

/**
 * Key of the wallpapers the saved-wallpaper store keeps second (created); read straight from
 * local, never fetched. Written from WallpaperRepository.observe.
 */
object SecondSource : WallpaperKey() {
    override var isLocal: Boolean = true
}

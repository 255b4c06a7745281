package app.wallpaper2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Key of the wallpapers the saved-wallpaper store keeps first (downloaded); read straight from
 * local, never fetched. Written from WallpaperRepository.observe.
 */
@Serializable
@SerialName("com.parallax.data.wallpaper.WallpaperRepository.Key.Downloads")
object FirstSource : WallpaperKey() {
    override var isLocal: Boolean = true
}

/**
 * Key of the wallpapers the saved-wallpaper store keeps second (created); read straight from
 * local, never fetched. Written from WallpaperRepository.observe.
 */
@Serializable
@SerialName("com.parallax.data.wallpaper.WallpaperRepository.Key.Creations")
object SecondSource : WallpaperKey() {
    override var isLocal: Boolean = true
}

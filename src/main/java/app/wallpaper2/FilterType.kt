package app.wallpaper2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Filter of a wallpaper list; kind is the filter_by value WallpaperRepository sends (0: all
 * types). Written from the keys' defaults and WallpaperRepository.
 */
@Serializable
@SerialName("com.parallax.data.wallpaper.WallpaperRepository.FilterType")
enum class FilterType(val kind: Int) {
    ALL(0)
}

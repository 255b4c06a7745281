package app.wallpaper2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Filter of a wallpaper list; kind is the filter_by value WallpaperRepository sends (0: all
 * types). Written from the keys' defaults, WallpaperRepository and
 * the feed's filters (app.feed.FilterType; 1: 4D, 2: 3D as app.util.WallpaperType codes them).
 */
@Serializable
@SerialName("com.parallax.data.wallpaper.WallpaperRepository.FilterType")
enum class FilterType(val kind: Int) {
    ALL(0),
    WALLPAPER_4D(1),
    WALLPAPER_3D(2)
}

package app.wallpaper2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Sort order of a wallpaper list; kind is the sort_by value WallpaperRepository sends (the
 * server's 1 is most liked first). Written from the keys' defaults, WallpaperRepository and
 * the feed's sort options (app.feed.SortType).
 */
@Serializable
@SerialName("com.parallax.data.wallpaper.WallpaperRepository.SortType")
enum class SortType(val kind: Int) {
    RECENT(0),
    TRENDING(1)
}

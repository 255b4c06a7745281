package app.feed

import app.resources.Resource
import app.resources.Text
import com.`in`.w3d.R

/**
 * Filter options of the feed's sort/filter sheet: the label shown and the filter the feed key
 * asks the server for when it is the only one selected. Written from WallpaperViewModel,
 * SortFilterUpdated and ItemIndexLoader.
 */
enum class FilterType(val label: Text, val filterType: app.wallpaper2.FilterType) {
    WALLPAPER_4D(Resource(R.string.feed_filter_4d), app.wallpaper2.FilterType.WALLPAPER_4D),
    WALLPAPER_3D(Resource(R.string.feed_filter_3d), app.wallpaper2.FilterType.WALLPAPER_3D)
}

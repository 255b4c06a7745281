package app.feed

import app.resources.Resource
import app.resources.Text
import com.`in`.w3d.R

/**
 * Sort options of the feed's sort/filter sheet: the label shown and the sort the feed key asks
 * the server for. Written from WallpaperViewModel, SortFilterUpdated and ItemIndexLoader.
 */
enum class SortType(val label: Text, val sortBy: app.wallpaper2.SortType) {
    POPULARITY(Resource(R.string.feed_sort_popularity), app.wallpaper2.SortType.TRENDING),
    RECENT(Resource(R.string.feed_sort_recent), app.wallpaper2.SortType.RECENT)
}

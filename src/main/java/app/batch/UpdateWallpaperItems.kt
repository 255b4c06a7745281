/*
 * Applies a locally edited wallpaper to both lists of Items in one pass and returns a new Items
 * built from fresh lists, without mutating the input lists.
 */
package app.batch

import app.ui3.updateLayerThumb
import app.wallpaper.model.KeyedItem
import app.wallpaper.model.WallpaperLocal

// Replaces (or appends) [it] among the created wallpapers and refreshes the
// thumbnails of the matching downloaded wallpaper.
class UpdateWallpaperItems(
    private val updateList: WallpaperRepository,
    private val it: WallpaperLocal
) {

    /**
     * In the created list, the first item with a matching key is replaced at its own position;
     * with no match, the wallpaper is appended at the end.
     */
    suspend operator fun invoke(items: Items): Items {
        fun updateWallpaperList(
            list: List<KeyedItem>,
            target: KeyedItem
        ): List<KeyedItem> =
            list.indexOfFirst { item ->
                item.key == target.key
            }.toLong().takeIf({ index ->
                return@takeIf index != -1L
            })?.let { index ->
                list.toMutableList().apply {
                    set(index.toInt(), it)
                }
            } ?: list.plus(it)

        // Items in the downloaded list whose key differs leave through the early return unchanged;
        // a matching item is passed through updateLayerThumb with the local wallpaper's layerInfo
        // and thumbContent.
        fun updateDownloadedWallpaper(
            wallpaper: KeyedItem,
            target: KeyedItem
        ): KeyedItem { return (wallpaper.takeIf { candidate ->
            return@takeIf candidate.key == target.key
        } ?: return wallpaper).updateLayerThumb(
            originalThumb = it.layerInfo,
            originalLayerThumb = it.thumbContent
        ) }

        return items.copy(
            createdWallpapers = updateWallpaperList(
                items.createdWallpapers,
                it
            ),
            downloadedWallpapers = items.downloadedWallpapers.map { item ->
                updateDownloadedWallpaper(item, it)
            }
        )
    }
}

/*
 * Reads and rewrites the saved downloaded and created wallpaper lists held in one DataStore of
 * Items. When a wallpaper's layers or thumbnail change, it also updates the in-memory set in
 * wallpaperHolder.state to match. Lookups read a single snapshot of the store, and writes go
 * through updateData.
 */
package app.batch

import androidx.datastore.core.DataStore
import app.ui3.updateLayerThumb
import app.wallpaper.model.Effect
import app.wallpaper.model.KeyedItem
import app.wallpaper.model.Local
import app.wallpaper.model.WallpaperLocal
import app.wallpaper2.WallpaperRepository2
import kotlinx.coroutines.flow.first

class WallpaperRepository(
    val store: DataStore<Items>,
    val wallpaperHolder: WallpaperRepository2
) {
    val firstSource: FlowWrapper
    val secondSource: FlowWrapper

    init {
        firstSource = FlowWrapper(store.data, 0)
        secondSource = FlowWrapper(store.data, 1)
    }

    // The saved wallpaper under this key, created or downloaded (app.navigation.WallpaperEventHandler).
    suspend fun getLocalWallpaper(key: String): KeyedItem? {
        val items = store.data.first()
        // Created wallpapers are searched first, so a key saved in both lists returns the created
        // copy. The result is null when neither list holds the key.
        return (items.createdWallpapers + items.downloadedWallpapers).firstOrNull { it.key == key }
    }

    suspend fun updateWallpaper(wallpaperModel: WallpaperLocal) {
        // The store is written before the in-memory state, so if updateData throws, the state
        // keeps its old set.
        store.updateData(UpdateWallpaperItems(this, wallpaperModel)::invoke)
        wallpaperHolder.state.value = (
            (
                wallpaperHolder.state.value.map {
                    // Only items with the matching key get the new layers and thumbnail, and toSet
                    // then collapses any items that become equal.
                    if (it.key == wallpaperModel.key) it.updateLayerThumb(
                        wallpaperModel.layerInfo,
                        wallpaperModel.thumbContent
                    ) else it
                }
            ).toSet()
        )
    }

    /**
     * Drops, from every saved wallpaper, the effect layers kept in local effect folders (what the
     * migration from versions 400 to 409 removes).
     */
    suspend fun removeLocalEffects() {
        store.updateData { items ->
            fun List<KeyedItem>.withoutLocalEffects() = map { item ->
                item.updateLayerThumb(item.layerInfo.filterNot { it is Effect && it.content is Local }, item.thumbContent)
            }
            // The arguments are positional, so their order must match the Items constructor.
            items.copy(items.downloadedWallpapers.withoutLocalEffects(), items.createdWallpapers.withoutLocalEffects())
        }
    }
}

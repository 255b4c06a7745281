/*
 * Reads the old preferences store once, decodes the downloaded and created wallpaper lists from
 * JSON strings stored there, and writes both into the wallpaper repository store as two separate
 * updates.
 */
package app.wallpaper5

import androidx.datastore.preferences.core.stringPreferencesKey
import app.batch.DedupFirst
import app.batch.DedupSecond
import app.batch.Items
import app.wallpaper.model.KeyedItem
import app.wallpaper.model.WallpaperLocal
import kotlinx.coroutines.flow.first
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

internal suspend fun loadWallpapersContinuation(migration: WallpaperPrefsMigration) {
    val data = with(migration) { context.oldDataStore.data }
    val preferences = data.first()
    // A missing "downloaded_wallpapers" key leaves the downloaded list empty.
    val value = preferences[stringPreferencesKey("downloaded_wallpapers")]
    var created: Collection<Any?> = emptyList()
    val downloaded: List<KeyedItem> = if (value != null) {
        Json.decodeFromString(ListSerializer(KeyedItem.serializer()), value) ?: emptyList()
    } else {
        emptyList()
    }
    // Created wallpapers are decoded first as KeyedItem; on any exception they are decoded again
    // as WallpaperLocal, and if that also fails created becomes empty.
    try {
        val createdValue = preferences[stringPreferencesKey("created_wallpapers")]
        if (createdValue != null) {
            val items = Json.decodeFromString(ListSerializer(KeyedItem.serializer()), createdValue)
            if (items != null) {
                created = items
            }
        }
    } catch (e: Exception) {
        // Retried with the EditorRoute serializer
        try {
            val createdValue = preferences[stringPreferencesKey("created_wallpapers")]
            if (createdValue != null) {
                val items = Json.decodeFromString(ListSerializer(WallpaperLocal.serializer()), createdValue)
                if (items != null) {
                    created = items
                }
            }
        } catch (e1: Exception) {
            created = emptySet()
        }
    }
    // Downloaded items are applied first through DedupSecond, then created routes through
    // DedupFirst, each as its own store update.
    migration.wallpaperRepository.store.updateData(DedupSecond(downloaded, null) as suspend (Items) -> Items)
    // Only elements that are WallpaperLocal are kept; any other decoded element is dropped.
    val routes = created.filterIsInstance<WallpaperLocal>()
    migration.wallpaperRepository.store.updateData(DedupFirst(routes, null) as suspend (Items) -> Items)
}

/*
 * Holds the two wallpaper lists that are serialized together; the companion keeps their list
 * serializers so the custom serializer can reuse them by index.
 */
package app.batch

import app.wallpaper.model.KeyedItem
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

@Serializable(with = ItemsSerializer::class)
data class Items(
    val downloadedWallpapers: List<KeyedItem>,
    val createdWallpapers: List<KeyedItem>
) {
    companion object {
        val serializers: Array<KSerializer<List<KeyedItem>>> =
            arrayOf(ListSerializer(KeyedItem.serializer()), ListSerializer(KeyedItem.serializer()))
    }
}

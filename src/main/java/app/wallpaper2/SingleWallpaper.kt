/*
 * A serializable key naming one wallpaper: a required string key plus an isLocal flag and sort and
 * filter choices, built by SingleWallpaperKeySerializer through the bitmask constructor or
 * directly from a string. Equality and hashing use only wallpaperKey, so keys that differ only in
 * isLocal, sortType or filterType compare equal and collide in sets and maps. The companion array
 * supplies the enum serializers the serializer looks up by element index.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.wallpaper2

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.createSimpleEnumSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable(with = SingleWallpaperKeySerializer::class)
class SingleWallpaper : WallpaperKey {

    val wallpaperKey: String

    override var isLocal: Boolean

    val sortType: SortType

    val filterType: FilterType

    /**
     * Each bit of seenFields says whether an argument was read: 1 wallpaperKey (required), 2
     * isLocal, 4 sortType, 8 filterType. A clear bit means the argument is ignored and the default
     * is used. For example, seenFields = 5 takes wallpaperKey and sortType from the arguments and
     * sets isLocal false and filterType ALL.
     */
    constructor(seenFields: Int, filterType: FilterType?, sortType: SortType?, wallpaperKey: String?, istrending: Boolean) : super() {
        if (1 and seenFields != 1) {
            throwMissingFieldException(seenFields, 1, SingleWallpaperKeySerializer.descriptor)
            // Reached only if the preceding call returns without throwing.
            throw NullPointerException()
        }
        // Bit 1 being set means the caller read a key, so a null here fails with a
        // NullPointerException.
        this.wallpaperKey = wallpaperKey!!
        val hasIsLocal = seenFields and 2 != 0
        val coroutineContext = false
        isLocal = if (!hasIsLocal) coroutineContext else istrending
        val hasSortType = seenFields and 4 != 0

        this.sortType = if (!hasSortType) SortType.TRENDING else sortType!!
        val hasFilterType = seenFields and 8 != 0
        this.filterType = if (!hasFilterType) FilterType.ALL else filterType!!
    }

    /**
     * Uses the same defaults as the bitmask constructor when only the key is present.
     */
    constructor(wallpaperKey: String) : super() {
        this.wallpaperKey = wallpaperKey
        val coroutineContext = false
        isLocal = coroutineContext
        sortType = SortType.TRENDING
        filterType = FilterType.ALL
    }

    override fun equals(other: Any?): Boolean {
        return this === other || other is SingleWallpaper && other.wallpaperKey == wallpaperKey
    }

    override fun hashCode(): Int {
        return wallpaperKey.hashCode()
    }

    override fun toString(): String {
        return StringBuilder().append("SingleWallpaper(wallpaperKey=").append(wallpaperKey).append(")").toString()
    }

    companion object {

        /**
         * Positions match the descriptor's element indices, so 2 is sortType and 3 is filterType.
         * The string and boolean elements take no entry and are left null.
         */
        @JvmField
        val serializers: Array<KSerializer<Any?>?> = arrayOf(
                null,
                null,
                createSimpleEnumSerializer(
                    "com.parallax.data.wallpaper.WallpaperRepository.SortType",
                    SortType.entries.toTypedArray()
                ) as KSerializer<Any?>,
                createSimpleEnumSerializer(
                    "com.parallax.data.wallpaper.WallpaperRepository.FilterType",
                    FilterType.entries.toTypedArray()
                ) as KSerializer<Any?>
        )
    }
}

/*
 * Converts SingleWallpaper to and from four named elements with fixed indices: wallpaperKey,
 * isLocal, sortType and filterType. deserialize accepts the elements in any order, notes each one
 * in a bitmask and passes the values to SingleWallpaper's bitmask constructor. That constructor
 * enforces the required key and fills in defaults. serialize always writes the key but skips the
 * other three when they hold their defaults, unless the format asks for defaults. Decoding the
 * skipped elements restores the same defaults, so the round trip keeps every value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.wallpaper2

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object SingleWallpaperKeySerializer : GeneratedSerializer<SingleWallpaper> {
    /**
     * The boolean passed to addElement marks an element as optional. Only wallpaperKey is
     * required, and the constructor enforces this through bit 1.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "com.parallax.data.wallpaper.WallpaperRepository.Key.SingleWallpaper",
            this,
            4
        ).apply {
            addElement("wallpaperKey", false)
            addElement("isLocal", true)
            addElement("sortType", true)
            addElement("filterType", true)
        }

    /**
     * This must follow descriptor order. The enum entries come from the shared array so both
     * directions use the same serializers.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(StringSerializer, BooleanSerializer, SingleWallpaper.serializers[2]!!, SingleWallpaper.serializers[3]!!)

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

    override fun deserialize(decoder: Decoder): SingleWallpaper {
        val composite = decoder.beginStructure(descriptor)

        val serializers: Array<KSerializer<Any?>?> = SingleWallpaper.serializers
        // Bit n is set once element n has been read.
        var seenFields = 0
        // These starting values are never used unless their bit is set, because the constructor
        // ignores an argument whose bit is clear.
        var istrending: Boolean = false
        var filterType: FilterType? = null
        var sortType: SortType? = null
        var wallpaperKey: String? = null
        var coroutineContext: Boolean = true

        while (coroutineContext) {
            // A return of -1 marks the end of the structure. Any index the descriptor does not
            // define reaches the else branch.
            val index = composite.decodeElementIndex(descriptor)
            when (index) {
                -1 -> coroutineContext = false
                0 -> {
                    wallpaperKey = composite.decodeStringElement(descriptor, 0)
                    seenFields = seenFields or 1
                }

                1 -> {
                    istrending = composite.decodeBooleanElement(descriptor, 1)
                    seenFields = seenFields or 2
                }

                2 -> {
                    // If an element appears twice, the later value replaces the earlier one and
                    // the bit stays set.
                    sortType = composite.decodeSerializableElement(descriptor, 2, serializers[2]!!, sortType) as SortType
                    seenFields = seenFields or 4
                }

                3 -> {
                    filterType = composite.decodeSerializableElement(descriptor, 3, serializers[3]!!, filterType) as FilterType
                    seenFields = seenFields or 8
                }

                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // If the input had no wallpaperKey, bit 1 is clear and the constructor throws a
        // missing-field exception.
        return SingleWallpaper(seenFields, filterType, sortType, wallpaperKey, istrending)
    }

    override fun serialize(encoder: Encoder, value: SingleWallpaper) {
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.wallpaperKey)
        run {
            // isLocal is written if it is true or if the format asks for defaults, so false is
            // usually omitted.
            val encodeDefault = output.shouldEncodeElementDefault(descriptor, 1)
            val coroutineContext: Boolean = value.isLocal
            if (encodeDefault || coroutineContext) {
                output.encodeBooleanElement(descriptor, 1, coroutineContext)
            }
        }
        val serializers = SingleWallpaper.serializers
        run {
            val encodeDefault = output.shouldEncodeElementDefault(descriptor, 2)
            val coroutineContext = value.sortType
            // Enum constants are singletons, so an identity check against TRENDING is enough to
            // detect the default.
            if (encodeDefault || coroutineContext !== SortType.TRENDING) {
                output.encodeSerializableElement<SortType>(descriptor, 2, serializers[2]!!, coroutineContext)
            }
        }

        run {
            val encodeDefault = output.shouldEncodeElementDefault(descriptor, 3)
            val coroutineContext = value.filterType
            if (encodeDefault || coroutineContext !== FilterType.ALL) {
                output.encodeSerializableElement<FilterType>(descriptor, 3, serializers[3]!!, coroutineContext)
            }
        }
        // The structure must be closed after every element is written, matching the beginStructure
        // call above.
        output.endStructure(descriptor)
    }
}

/*
 * Reads and writes a WallpaperModelHome as an eight-element structure with indices 0 to 7: name,
 * key, tags, layerInfo, thumbContent, wallpaperType, uploadDateTime and downloads. The two list
 * serializers are built once as fields and shared by childSerializers, deserialize and serialize.
 * deserialize takes elements in the order the decoder reports them and sets one bit per element in
 * bitMask0. It checks every required bit before any value is used and fills absent tags with an
 * empty list. serialize writes the elements in index order and may leave out an empty tags list.
 * depthType is not an element, so the model recomputes it after each decode.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.wallpaper.model

import app.serialization.LocalDateTimeSerializer
import java.time.LocalDateTime
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Element i maps to bit 1 shl i. Only tags (element 2) is optional.
 */
@OptIn(InternalSerializationApi::class)
object WallpaperModelHomeSerializer : GeneratedSerializer<WallpaperModelHome> {
    /**
     * The element count 8 must match the eight addElement calls and the childSerializers array.
     * The true flag on tags marks it as optional.
     */
    override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor(
                            "com.parallax.data.wallpaper.model.WallpaperModel.Home",
                            WallpaperModelHomeSerializer,
                            8
                    )
                    .apply {
                        addElement("name", false)
                        addElement("key", false)
                        addElement("tags", true)
                        addElement("layerInfo", false)
                        addElement("thumbContent", false)
                        addElement("wallpaperType", false)
                        addElement("uploadDateTime", false)
                        addElement("downloads", false)
                    }

    /**
     * ArrayListSerializer decodes into an ArrayList, which is handed on as the model's List.
     */
    private val tagsSerializer = ArrayListSerializer(StringSerializer)
    private val layerInfoSerializer = ArrayListSerializer(LayerInfo.serializer())

    /**
     * The entries follow element indices 0 to 7. Reordering an entry would pair an element with
     * the wrong serializer.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
                StringSerializer,
                StringSerializer,
                tagsSerializer,
                layerInfoSerializer,
                ThumbContent.serializer(),
                WallpaperType.serializer(),
                LocalDateTimeSerializer,
                IntSerializer
        )
    }

    override fun deserialize(decoder: Decoder): WallpaperModelHome {
        val dec = decoder.beginStructure(descriptor)
        var bitMask0 = 0
        // name and key are lateinit rather than nullable and are read only after the mask check.
        // So a missing one throws the missing-field error, not an uninitialized-property error.
        lateinit var name: String
        lateinit var key: String
        var tags: List<String>? = null
        var layerInfo: List<LayerInfo>? = null
        var thumbContent: ThumbContent? = null
        var wallpaperType: WallpaperType? = null
        var uploadDateTime: LocalDateTime? = null
        // The 0 is never returned for absent downloads, since bit 0x80 is required.
        var downloads = 0

        var loop = true
        while (loop) {
            when (val i = dec.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> loop = false
                0 -> {
                    name = dec.decodeStringElement(descriptor, 0)
                    bitMask0 = bitMask0 or 0x1
                }
                1 -> {
                    key = dec.decodeStringElement(descriptor, 1)
                    bitMask0 = bitMask0 or 0x2
                }
                2 -> {
                    // The tags read so far are passed back as the previous value for this element.
                    tags = dec.decodeSerializableElement(descriptor, 2, tagsSerializer, tags)
                    bitMask0 = bitMask0 or 0x4
                }
                3 -> {
                    layerInfo = dec.decodeSerializableElement(descriptor, 3, layerInfoSerializer, layerInfo)
                    bitMask0 = bitMask0 or 0x8
                }
                4 -> {
                    thumbContent =
                            dec.decodeSerializableElement(descriptor, 4, ThumbContent.serializer(), thumbContent)
                    bitMask0 = bitMask0 or 0x10
                }
                5 -> {
                    wallpaperType =
                            dec.decodeSerializableElement(descriptor, 5, WallpaperType.serializer(), wallpaperType)
                    bitMask0 = bitMask0 or 0x20
                }
                6 -> {
                    uploadDateTime =
                            dec.decodeSerializableElement(descriptor, 6, LocalDateTimeSerializer, uploadDateTime)
                    bitMask0 = bitMask0 or 0x40
                }
                7 -> {
                    downloads = dec.decodeIntElement(descriptor, 7)
                    bitMask0 = bitMask0 or 0x80
                }
                else -> throw UnknownFieldException(i)
            }
        }

        dec.endStructure(descriptor)

        // Every element but tags is required.
        if (0xFB != (bitMask0 and 0xFB)) throwMissingFieldException(bitMask0, 0xFB, descriptor)
        // Example: an input without tags ends with bitMask0 at 0xFB, so the check passes, tags is
        // null and the model gets an empty list. An input without downloads ends at 0x7F, and 0x7F
        // and 0xFB is 0x7B, so it already threw above.
        return WallpaperModelHome(
                name,
                key,
                tags ?: listOf(),
                layerInfo!!,
                thumbContent!!,
                wallpaperType!!,
                uploadDateTime!!,
                downloads
        )
    }

    override fun serialize(encoder: Encoder, value: WallpaperModelHome) {
        val out = encoder.beginStructure(descriptor)
        out.encodeStringElement(descriptor, 0, value.name)
        out.encodeStringElement(descriptor, 1, value.key)
        // tags is written only when defaults are requested or the list is non-empty.
        if (out.shouldEncodeElementDefault(descriptor, 2) || value.tags != listOf<String>()) {
            // An empty list left out here is decoded back as an empty list by tags ?: listOf(), so
            // the round trip keeps the value.
            out.encodeSerializableElement(descriptor, 2, tagsSerializer, value.tags)
        }
        out.encodeSerializableElement(descriptor, 3, layerInfoSerializer, value.layerInfo)
        out.encodeSerializableElement(descriptor, 4, ThumbContent.serializer(), value.thumbContent)
        out.encodeSerializableElement(descriptor, 5, WallpaperType.serializer(), value.wallpaperType)
        out.encodeSerializableElement(descriptor, 6, LocalDateTimeSerializer, value.uploadDateTime)
        out.encodeIntElement(descriptor, 7, value.downloads)
        // This closes the structure opened by beginStructure, and every element written above sits
        // between the two calls.
        out.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        // WallpaperModelHome has no type parameters, so there are no type-parameter serializers.
        return EMPTY_SERIALIZER_ARRAY
    }
}

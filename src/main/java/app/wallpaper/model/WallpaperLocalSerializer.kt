/*
 * Encodes and decodes WallpaperLocal by hand as a nine-element structure. The elements are the
 * seven constructor properties plus the body properties downloads and depthType. Decoding takes
 * elements in whatever order the decoder reports and sets a bit for each index it sees. It then
 * checks that the four required elements arrived, builds the object, and assigns the two body
 * properties afterwards. Encoding always writes name, key, layerInfo and thumbContent, and omits
 * the optional elements when they equal their defaults unless the format asks for defaults. Both
 * paths index the companion's childSerializers array, so that array must stay aligned with the
 * descriptor order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.wallpaper.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object WallpaperLocalSerializer : GeneratedSerializer<WallpaperLocal> {
    /**
     * The element count 9 matches the nine addElement calls below, and their call order fixes each
     * element's index. The boolean marks an element optional, which is why only the first four can
     * cause a missing-field error.
     */
    override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor(
                            "com.parallax.data.wallpaper.model.WallpaperModel.Local",
                            WallpaperLocalSerializer,
                            9
                    )
                    .apply {
                        addElement("name", false)
                        addElement("key", false)
                        addElement("layerInfo", false)
                        addElement("thumbContent", false)
                        addElement("tags", true)
                        addElement("isPrivate", true)
                        addElement("isUploaded", true)
                        addElement("downloads", true)
                        addElement("depthType", true)
                    }

    /**
     * Positions mirror the descriptor indexes. Primitives come from built-in serializers and the
     * rest from the companion, whose slots at 2, 3, 4 and 8 are non-null.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val wallpaperLocalCompanion = WallpaperLocal.Companion
        return arrayOf(
                StringSerializer,
                StringSerializer,
                wallpaperLocalCompanion.childSerializers[2]!!,
                wallpaperLocalCompanion.childSerializers[3]!!,
                wallpaperLocalCompanion.childSerializers[4]!!,
                BooleanSerializer,
                BooleanSerializer,
                IntSerializer,
                wallpaperLocalCompanion.childSerializers[8]!!
        )
    }

    override fun deserialize(decoder: Decoder): WallpaperLocal {
        val dec = decoder.beginStructure(descriptor)
        val wallpaperLocalCompanion = WallpaperLocal.Companion

        // Bit n is set when element n is decoded. For example, reading name, key and tags gives
        // 0x1 or 0x2 or 0x10 = 0x13.
        var bitMask0 = 0
        // Reading these later relies on the 0xF check below, which guarantees bits 0 and 1 were
        // set before they are used.
        lateinit var name: String
        lateinit var key: String
        // If the same element appears again, the current value is passed back to
        // decodeSerializableElement as the previous value.
        var layerInfo: List<LayerInfo>? = null
        var thumbContent: ThumbContent? = null
        var tags: List<String>? = null
        // These starting values equal the constructor defaults and the body initializer of
        // downloads, so an absent optional element gives the same result as leaving it out on
        // construction.
        var isPrivate = false
        var isUploaded = false
        var downloads = 0
        // Stays null when absent, so the value the constructor derives from layerInfo is kept.
        var depthType: DepthType? = null

        var loop = true

        while (loop) {
            // Any index outside 0..8 reaches the else branch and throws UnknownFieldException.
            when (val i = dec.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> loop = false
                0 -> {
                    name = dec.decodeStringElement(descriptor, 0)
                    bitMask0 = bitMask0 or 0x00000001
                }
                1 -> {
                    key = dec.decodeStringElement(descriptor, 1)
                    bitMask0 = bitMask0 or 0x00000002
                }
                2 -> {
                    layerInfo =
                            dec.decodeSerializableElement(
                                            descriptor,
                                            2,
                                            wallpaperLocalCompanion.childSerializers[2]!!,
                                            layerInfo
                                    ) as
                                    List<LayerInfo>?
                    bitMask0 = bitMask0 or 0x00000004
                }
                3 -> {
                    thumbContent =
                            dec.decodeSerializableElement(
                                            descriptor,
                                            3,
                                            wallpaperLocalCompanion.childSerializers[3]!!,
                                            thumbContent
                                    ) as
                                    ThumbContent?
                    bitMask0 = bitMask0 or 0x00000008
                }
                4 -> {
                    tags =
                            dec.decodeSerializableElement(
                                            descriptor,
                                            4,
                                            wallpaperLocalCompanion.childSerializers[4]!!,
                                            tags
                                    ) as
                                    List<String>?
                    bitMask0 = bitMask0 or 0x00000010
                }
                5 -> {
                    isPrivate = dec.decodeBooleanElement(descriptor, 5)
                    bitMask0 = bitMask0 or 0x00000020
                }
                6 -> {
                    isUploaded = dec.decodeBooleanElement(descriptor, 6)
                    bitMask0 = bitMask0 or 0x00000040
                }
                7 -> {
                    downloads = dec.decodeIntElement(descriptor, 7)
                    bitMask0 = bitMask0 or 0x00000080
                }
                8 -> {
                    depthType =
                            dec.decodeSerializableElement(
                                            descriptor,
                                            8,
                                            wallpaperLocalCompanion.childSerializers[8]!!,
                                            depthType
                                    ) as
                                    DepthType?
                    bitMask0 = bitMask0 or 0x00000100
                }
                else -> throw UnknownFieldException(i)
            }
        }

        dec.endStructure(descriptor)

        // name, key, layerInfo and thumbContent have no default values
        if (0xF != (bitMask0 and 0xF)) {
            // Worked case: with bitMask0 = 0x13, masking with 0xF gives 0x3, not 0xF. The call
            // then reports layerInfo and thumbContent as missing, using the descriptor's element
            // names.
            throwMissingFieldException(bitMask0, 0xF, descriptor)
        }

        // After the mask check the !! operators cannot fail. Absent tags fall back to an empty
        // list, the same as the constructor default.
        val model =
                WallpaperLocal(
                        name,
                        key,
                        layerInfo!!,
                        thumbContent!!,
                        tags ?: listOf(),
                        isPrivate,
                        isUploaded
                ).apply {
                    // downloads and depthType are body vars, so they can only be set after
                    // construction. When depthType was not in the input, the value derived from
                    // layerInfo in the initializer remains.
                    this.downloads = downloads
                    if (depthType != null) {
                        this.depthType = depthType!!
                    }
                }
        return model
    }

    /**
     * Elements are written in descriptor order. The first four are written unconditionally because
     * deserialize requires them.
     */
    override fun serialize(encoder: Encoder, value: WallpaperLocal) {
        val beginStructureResult = encoder.beginStructure(descriptor)
        beginStructureResult.encodeStringElement(descriptor, 0, value.name)
        beginStructureResult.encodeStringElement(descriptor, 1, value.key)

        val wallpaperLocalCompanion = WallpaperLocal.Companion
        beginStructureResult.encodeSerializableElement(
                descriptor,
                2,
                wallpaperLocalCompanion.childSerializers[2] as KSerializer<Any?>,
                value.layerInfo
        )
        beginStructureResult.encodeSerializableElement(
                descriptor,
                3,
                wallpaperLocalCompanion.childSerializers[3] as KSerializer<Any?>,
                value.thumbContent
        )
        // Unless the format forces defaults, an empty tag list is omitted, and deserialize
        // restores it as an empty list.
        if (beginStructureResult.shouldEncodeElementDefault(descriptor, 4) ||
                        value.tags != listOf<String>()
        ) {
            beginStructureResult.encodeSerializableElement(
                    descriptor,
                    4,
                    wallpaperLocalCompanion.childSerializers[4] as KSerializer<Any?>,
                    value.tags
            )
        }
        // Each boolean is written only when true or when defaults are forced; a missing value
        // reads back as false.
        if (beginStructureResult.shouldEncodeElementDefault(descriptor, 5) || value.isPrivate) {
            beginStructureResult.encodeBooleanElement(descriptor, 5, value.isPrivate)
        }
        if (beginStructureResult.shouldEncodeElementDefault(descriptor, 6) || value.isUploaded) {
            beginStructureResult.encodeBooleanElement(descriptor, 6, value.isUploaded)
        }
        // A download count of 0 is omitted, which matches the starting value deserialize uses.
        if (beginStructureResult.shouldEncodeElementDefault(descriptor, 7) || value.downloads != 0) {
            beginStructureResult.encodeIntElement(descriptor, 7, value.downloads)
        }
        // The default compared against is recomputed from layerInfo the same way the property
        // initializer does it. For example, layers containing a DepthImage with depthType WAL_4D
        // are omitted, while WAL_3D over the same layers is written.
        if (beginStructureResult.shouldEncodeElementDefault(descriptor, 8) ||
                        value.depthType !=
                                if (value.layerInfo.any { it is DepthImage }) {
                                    DepthType.WAL_4D
                                } else {
                                    DepthType.WAL_3D
                                }
        ) {
            beginStructureResult.encodeSerializableElement(
                    descriptor,
                    8,
                    wallpaperLocalCompanion.childSerializers[8] as KSerializer<Any?>,
                    value.depthType
            )
        }
        beginStructureResult.endStructure(descriptor)
    }

    /**
     * WallpaperLocal has no type parameters, so there are no argument serializers.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return EMPTY_SERIALIZER_ARRAY
    }
}

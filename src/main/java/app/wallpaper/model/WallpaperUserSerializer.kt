/*
 * Encodes and decodes WallpaperModel in a user-facing form as a thirteen-element structure. The
 * elements are name, key, tags, layers, thumbnail, upload time, three counters, a like flag, the
 * owning user, a privacy flag and the depth type. Decoding accepts elements in any order and
 * records each index in a bitmask. It requires every element except tags, isPrivate and depthType,
 * then builds the model and sets depthType either from the input or by deriving it from the
 * layers. Encoding always writes the required elements and drops the three optional ones when they
 * hold their default values, unless the format asks for defaults. Slots 2, 3, 4 and 12 come from
 * WallpaperModel's companion array, so they must line up with this descriptor's order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.wallpaper.model

import app.serialization.LocalDateTimeSerializer
import app.user.model.UserModel
import app.user.model.UserModelSerializer
import java.time.LocalDateTime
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
object WallpaperUserSerializer : GeneratedSerializer<WallpaperModel> {
    /**
     * The addElement order defines the indexes used everywhere below. Unlike the local form, tags
     * sits at index 2, before layerInfo.
     */
    override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor(
                            "com.parallax.data.wallpaper.model.WallpaperModel.User",
                            WallpaperUserSerializer,
                            13
                    )
                    .apply {
                        addElement("name", false)
                        addElement("key", false)
                        addElement("tags", true)
                        addElement("layerInfo", false)
                        addElement("thumbContent", false)
                        addElement("uploadDateTime", false)
                        // Counters, isLiked and user are all marked non-optional here, so an input
                        // lacking any of them fails to decode.
                        addElement("downloads", false)
                        addElement("likes", false)
                        addElement("comments", false)
                        addElement("isLiked", false)
                        addElement("user", false)
                        addElement("isPrivate", true)
                        addElement("depthType", true)
                    }

    /**
     * Entries line up with the descriptor indexes. Upload time and user use fixed serializers from
     * other packages rather than companion slots.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val wallpaperModelCompanion = WallpaperModel.Companion
        return arrayOf(
                StringSerializer,
                StringSerializer,
                wallpaperModelCompanion.childSerializers[2]!!,
                wallpaperModelCompanion.childSerializers[3]!!,
                wallpaperModelCompanion.childSerializers[4]!!,
                LocalDateTimeSerializer,
                IntSerializer,
                IntSerializer,
                IntSerializer,
                BooleanSerializer,
                UserModelSerializer,
                BooleanSerializer,
                wallpaperModelCompanion.childSerializers[12]!!
        )
    }

    override fun deserialize(decoder: Decoder): WallpaperModel {
        val dec = decoder.beginStructure(descriptor)
        val wallpaperModelCompanion = WallpaperModel.Companion

        // Bit n marks element n as read, so an input carrying all thirteen elements sets 0x1FFF.
        var bitMask0 = 0
        lateinit var name: String
        lateinit var key: String
        // The nullable holders stay null when absent. The required ones among them are
        // dereferenced with !! only after the mask check.
        var tags: List<String>? = null
        var layerInfo: List<LayerInfo>? = null
        var thumbContent: ThumbContent? = null
        var uploadDateTime: LocalDateTime? = null
        // These start at 0 or false, but the elements are required, so a missing one fails the
        // mask check before these starting values could reach the model.
        var downloads = 0
        var likes = 0
        var comments = 0
        var isLiked = false
        var user: UserModel? = null
        var isPrivate = false
        // Null means derive the value from the layers after construction.
        var depthType: DepthType? = null

        var loop = true

        while (loop) {
            // Any index outside 0..12 reaches the else branch and throws UnknownFieldException.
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
                    tags =
                            dec.decodeSerializableElement(
                                            descriptor,
                                            2,
                                            wallpaperModelCompanion.childSerializers[2]!!,
                                            tags
                                    ) as
                                    List<String>?
                    bitMask0 = bitMask0 or 0x4
                }
                3 -> {
                    layerInfo =
                            dec.decodeSerializableElement(
                                            descriptor,
                                            3,
                                            wallpaperModelCompanion.childSerializers[3]!!,
                                            layerInfo
                                    ) as
                                    List<LayerInfo>?
                    bitMask0 = bitMask0 or 0x8
                }
                4 -> {
                    thumbContent =
                            dec.decodeSerializableElement(
                                            descriptor,
                                            4,
                                            wallpaperModelCompanion.childSerializers[4]!!,
                                            thumbContent
                                    ) as
                                    ThumbContent?
                    bitMask0 = bitMask0 or 0x10
                }
                5 -> {
                    uploadDateTime =
                            dec.decodeSerializableElement(
                                    descriptor,
                                    5,
                                    LocalDateTimeSerializer,
                                    uploadDateTime
                            )
                    bitMask0 = bitMask0 or 0x20
                }
                6 -> {
                    downloads = dec.decodeIntElement(descriptor, 6)
                    bitMask0 = bitMask0 or 0x40
                }
                7 -> {
                    likes = dec.decodeIntElement(descriptor, 7)
                    bitMask0 = bitMask0 or 0x80
                }
                8 -> {
                    comments = dec.decodeIntElement(descriptor, 8)
                    bitMask0 = bitMask0 or 0x100
                }
                9 -> {
                    isLiked = dec.decodeBooleanElement(descriptor, 9)
                    bitMask0 = bitMask0 or 0x200
                }
                10 -> {
                    user =
                            dec.decodeSerializableElement(descriptor, 10, UserModelSerializer, user) as
                                    UserModel?
                    bitMask0 = bitMask0 or 0x400
                }
                11 -> {
                    isPrivate = dec.decodeBooleanElement(descriptor, 11)
                    bitMask0 = bitMask0 or 0x800
                }
                12 -> {
                    depthType =
                            dec.decodeSerializableElement(
                                            descriptor,
                                            12,
                                            wallpaperModelCompanion.childSerializers[12]!!,
                                            depthType
                                    ) as
                                    DepthType?
                    bitMask0 = bitMask0 or 0x1000
                }
                else -> throw UnknownFieldException(i)
            }
        }

        dec.endStructure(descriptor)

        // 0x7FB covers bits 0, 1 and 3 to 10, leaving out tags (0x4), isPrivate (0x800) and
        // depthType (0x1000). Worked case: an input missing only user has every required bit but
        // 0x400, so the masked value is 0x3FB and the exception names user.
        if (0x7FB != (bitMask0 and 0x7FB)) {
            throwMissingFieldException(bitMask0, 0x7FB, descriptor)
        }

        // Absent tags become an empty list. depthType is assigned right after construction, below.
        val model =
                WallpaperModel(
                        name,
                        key,
                        tags ?: listOf(),
                        layerInfo!!,
                        thumbContent!!,
                        uploadDateTime!!,
                        downloads,
                        likes,
                        comments,
                        isLiked,
                        user!!,
                        isPrivate,
                )

        // An absent depthType is derived from the layers by the same rule the encoder compares
        // against, so a value omitted on write is restored on read. For example, layers containing
        // a DepthImage become WAL_4D.
        if (depthType != null) {
            model.depthType = depthType
        } else {
            model.depthType =
                    if (layerInfo.any { it is DepthImage }) {
                        DepthType.WAL_4D
                    } else {
                        DepthType.WAL_3D
                    }
        }

        return model
    }

    /**
     * Writes in descriptor order. Only tags, isPrivate and depthType are conditional, which
     * matches the elements deserialize treats as optional.
     */
    override fun serialize(encoder: Encoder, value: WallpaperModel) {
        val beginStructureResult = encoder.beginStructure(descriptor)
        beginStructureResult.encodeStringElement(descriptor, 0, value.name)
        beginStructureResult.encodeStringElement(descriptor, 1, value.key)

        val wallpaperModelCompanion = WallpaperModel.Companion
        // An empty tag list is skipped unless the format encodes defaults, and deserialize turns
        // its absence back into an empty list.
        if (beginStructureResult.shouldEncodeElementDefault(descriptor, 2) ||
                        value.tags != listOf<String>()
        ) {
            beginStructureResult.encodeSerializableElement(
                    descriptor,
                    2,
                    wallpaperModelCompanion.childSerializers[2] as KSerializer<Any?>,
                    value.tags
            )
        }
        beginStructureResult.encodeSerializableElement(
                descriptor,
                3,
                wallpaperModelCompanion.childSerializers[3] as KSerializer<Any?>,
                value.layerInfo
        )
        beginStructureResult.encodeSerializableElement(
                descriptor,
                4,
                wallpaperModelCompanion.childSerializers[4] as KSerializer<Any?>,
                value.thumbContent
        )
        beginStructureResult.encodeSerializableElement(
                descriptor,
                5,
                LocalDateTimeSerializer,
                value.uploadDateTime
        )
        // The counters and isLiked are always written, even at 0 or false, because deserialize
        // requires them.
        beginStructureResult.encodeIntElement(descriptor, 6, value.downloads)
        beginStructureResult.encodeIntElement(descriptor, 7, value.likes)
        beginStructureResult.encodeIntElement(descriptor, 8, value.comments)
        beginStructureResult.encodeBooleanElement(descriptor, 9, value.isLiked)
        beginStructureResult.encodeSerializableElement(
                descriptor,
                10,
                UserModelSerializer,
                value.user
        )
        // false is skipped unless defaults are forced, and deserialize's starting value false
        // restores it.
        if (beginStructureResult.shouldEncodeElementDefault(descriptor, 11) || value.isPrivate) {
            beginStructureResult.encodeBooleanElement(descriptor, 11, value.isPrivate)
        }
        // A depth type is written only when it differs from the one derived from layerInfo. For
        // example, WAL_3D on layers without a DepthImage is omitted and recomputed on read, while
        // WAL_4D on those layers is written.
        if (beginStructureResult.shouldEncodeElementDefault(descriptor, 12) ||
                        value.depthType !=
                                if (value.layerInfo.any { it is DepthImage }) {
                                    DepthType.WAL_4D
                                } else {
                                    DepthType.WAL_3D
                                }
        ) {
            beginStructureResult.encodeSerializableElement(
                    descriptor,
                    12,
                    wallpaperModelCompanion.childSerializers[12] as KSerializer<Any?>,
                    value.depthType
            )
        }
        beginStructureResult.endStructure(descriptor)
    }

    /**
     * WallpaperModel has no type parameters, so there are no argument serializers.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return EMPTY_SERIALIZER_ARRAY
    }
}

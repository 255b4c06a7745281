/*
 * Converts Network to and from kotlinx.serialization formats as a two-element structure, with url
 * at index 0 and miniUrl at index 1. Both are plain strings read and written through the decoder's
 * and encoder's string methods. The descriptor, childSerializers, the decode branches and the
 * encode order all share this numbering. Decoding takes the two strings in any order and builds a
 * Network only when both were present.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.wallpaper.model

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.encoding.Encoder

@OptIn(InternalSerializationApi::class)
object NetworkContentSerializer:GeneratedSerializer<Network>{
    /**
     * Both elements are required, and neither string is checked for URL form here.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.parallax.data.wallpaper.model.LayerContent.Network", this, 2)
            .apply {
                addElement("url", false)
                addElement("miniUrl", false)
            }


    override fun deserialize(decoder: Decoder): Network {
        val descriptor = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)

        var url: String? = null
        var miniUrl: String? = null

        var filled = 0b0
        loop@ while (true) {
            when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> {
                    url = compositeDecoder.decodeStringElement(descriptor, index)
                    filled = filled or (0b1 shl index)
                }
                1 -> {
                    miniUrl = compositeDecoder.decodeStringElement(descriptor, index)
                    filled = filled or (0b1 shl index)
                }
                else -> throw UnknownFieldException(index)
            }
        }

        compositeDecoder.endStructure(descriptor)
        // 0b11 covers both indices. For example, a payload with url only leaves filled at 0b01, so
        // the missing-field exception is thrown; url!! and miniUrl!! are reached only with both
        // bits set.
        if ((filled and 0b11) != 0b11) throwMissingFieldException(filled, 0b11, descriptor)
        return Network(url!!, miniUrl!!)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(String.serializer(), String.serializer())
    }

    override fun serialize(encoder: Encoder, value: Network) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        // Writes url, then miniUrl, matching the descriptor indices.
        composite.encodeStringElement(descriptor, 0, value.url)
        composite.encodeStringElement(descriptor, 1, value.miniUrl)
        composite.endStructure(descriptor)
    }


    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }
}

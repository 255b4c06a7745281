/*
 * Reads and writes a ThumbContentNetwork as a one-element structure holding its url string. The
 * decode loop accepts element 0 as a string, records it in a bit mask and rejects any other index.
 * Once the decoder reports it is done, a missing url fails the mask check, so only a url that was
 * read reaches the constructor. serialize always writes the url as element 0.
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
object ThumbContentNetworkSerializer : GeneratedSerializer<ThumbContentNetwork> {
    /**
     * Element 0 is "url" and is required.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.parallax.data.wallpaper.model.ThumbContent.Network", this, 1)
            .apply {
                addElement("url", false)
            }

    override fun deserialize(decoder: Decoder): ThumbContentNetwork {
        val descriptor = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        // This stays null until element 0 is read. The url!! below runs only after the mask check
        // has proved it was set.
        var url: String? = null
        var filled = 0b0
        loop@ while (true) {
            when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> {
                    url = compositeDecoder.decodeStringElement(descriptor, index)
                    filled = filled or (0b1 shl index)
                }
                else -> throw UnknownFieldException(index)
            }
        }
        compositeDecoder.endStructure(descriptor)
        // With no url element, filled stays 0 and this throws. With one, filled is 0b1 and the
        // check passes.
        if ((filled and 0b1) != 0b1) throwMissingFieldException(filled, 0b1, descriptor)
        return ThumbContentNetwork(url!!)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Entry 0 is String's serializer, matching the url element.
        return arrayOf(String.serializer())
    }

    override fun serialize(encoder: Encoder, value: ThumbContentNetwork) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        // The url has no default, so it is written on every call and never skipped.
        composite.encodeStringElement(descriptor, 0, value.url)
        composite.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }
}

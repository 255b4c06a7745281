/*
 * Converts DepthImage to and from any kotlinx.serialization format as a three-element structure of
 * content, depthContent and depthGyro. The descriptor fixes each element's index and name, and
 * childSerializers lists the matching serializers in that same index order. The branches of
 * deserialize and the calls in serialize address elements by those same indices, so all four must
 * change together. Decoding accepts elements in whatever order the decoder reports them and
 * records each in a bit mask. It builds the object only after every element has been seen.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.wallpaper.model

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.encoding.Encoder

@OptIn(InternalSerializationApi::class)
object DepthImageSerializer:GeneratedSerializer<DepthImage>{
    /**
     * Every element is registered as non-optional (false), so an encoded DepthImage must carry all
     * three. Formats see the serial name string, not the Kotlin class name.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.parallax.data.wallpaper.model.LayerInfo.DepthImage", this, 3)
            .apply {
                addElement("content", false)
                addElement("depthContent", false)
                addElement("depthGyro", false)
            }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            LayerContent.serializer(),
            LayerContent.serializer(),
            Float.serializer()
        )
    }


    override fun deserialize(decoder: Decoder): DepthImage {
        val descriptor = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        var content: LayerContent? = null
        var depthContent: LayerContent? = null
        var depthGyro: Float = 0f
        var filled = 0b0
        loop@ while (true) {
            // Elements are accepted in any order, and an index outside 0..2 throws
            // UnknownFieldException instead of being skipped.
            when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> {
                    content = compositeDecoder.decodeSerializableElement(
                        descriptor, index, LayerContent.serializer(), content
                    )
                    filled = filled or (0b1 shl index)
                }
                1 -> {
                    depthContent = compositeDecoder.decodeSerializableElement(
                        descriptor, index, LayerContent.serializer(), depthContent
                    )
                    filled = filled or (0b1 shl index)
                }
                2 -> {
                    depthGyro = compositeDecoder.decodeFloatElement(descriptor, index)
                    filled = filled or (0b1 shl index)
                }
                else -> throw UnknownFieldException(index)
            }
        }

        compositeDecoder.endStructure(descriptor)
        // This check runs after endStructure, so the whole structure is consumed first. If only
        // content and depthGyro were decoded, filled is 0b101, the check fails and the
        // missing-field exception reports depthContent. As a result, the !! below are reached only
        // when both layer contents were decoded.
        if ((filled and 0b111) != 0b111) throwMissingFieldException(filled, 0b111, descriptor)
        return DepthImage(content!!, depthContent!!, depthGyro)
    }

    override fun serialize(encoder: Encoder, value: DepthImage) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        composite.encodeSerializableElement(
            descriptor, 0, LayerContent.serializer(), value.content
        )
        composite.encodeSerializableElement(
            descriptor, 1, LayerContent.serializer(), value.depthContent
        )
        composite.encodeFloatElement(descriptor, 2, value.depthGyro)
        composite.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }
}

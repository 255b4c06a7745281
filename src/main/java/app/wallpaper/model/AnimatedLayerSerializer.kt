/*
 * Reads and writes an AnimatedLayer as a two-element structure, content then isStatic. The
 * file-level suppression lets it reach kotlinx.serialization's internal descriptor class and its
 * missing-field helper. deserialize takes elements in whatever order the decoder reports them and
 * records each one seen as a bit in filled. It builds the layer only once both bits are set.
 * serialize always writes both elements in index order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.wallpaper.model

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.encoding.Encoder

@OptIn(InternalSerializationApi::class)
object AnimatedLayerSerializer : GeneratedSerializer<AnimatedLayer> {
    /**
     * Both elements are required: 0 is "content" and 1 is "isStatic".
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.parallax.data.wallpaper.model.LayerInfo.Image", this, 2)
            .apply {
                addElement("content", false)
                addElement("isStatic", false)
            }

    /**
     * This array must stay aligned with the descriptor, with one entry per element: entry 0 is the
     * LayerContent serializer and entry 1 is the Boolean one.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(LayerContent.serializer(), Boolean.serializer())
    }

    override fun deserialize(decoder: Decoder): AnimatedLayer {
        val descriptor = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        var content: LayerContent? = null
        var isStatic = false
        // Bit i is set once element i has been read, so both elements present gives 0b11.
        var filled = 0b0
        loop@ while (true) {
            when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> {
                    // The content decoded so far is passed back as the previous value for this
                    // element.
                    content = compositeDecoder.decodeSerializableElement(
                        descriptor, index, LayerContent.serializer(), content
                    )
                    filled = filled or (0b1 shl index)
                }
                1 -> {
                    isStatic = compositeDecoder.decodeBooleanElement(descriptor, index)
                    filled = filled or (0b1 shl index)
                }
                else -> throw UnknownFieldException(index)
            }
        }
        compositeDecoder.endStructure(descriptor)
        // Example: an input with only isStatic leaves filled at 0b10, and 0b10 and 0b11 is 0b10.
        // So this throws before content!! can run on a null.
        if ((filled and 0b11) != 0b11) throwMissingFieldException(filled, 0b11, descriptor)
        return AnimatedLayer(content!!, isStatic)
    }

    override fun serialize(encoder: Encoder, value: AnimatedLayer) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        composite.encodeSerializableElement(descriptor, 0, LayerContent.serializer(), value.content)
        composite.encodeBooleanElement(descriptor, 1, value.isStatic)
        composite.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }
}

/*
 * Converts Effect to and from any kotlinx.serialization format as a four-element structure:
 * content, rotationAngle, flipVertically and flipHorizontally at indices 0 to 3. The descriptor,
 * childSerializers, the index branches of deserialize and the write order of serialize all follow
 * that numbering and must be kept in step. Decoding accepts elements in any order and marks each
 * one in a bit mask. It constructs the Effect only once all four bits are set, so none of the
 * initial local values is ever returned.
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
object EffectSerializer : GeneratedSerializer<Effect>{
    /**
     * All four elements are declared required, so a missing flip flag is an error rather than a
     * silent false.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.parallax.data.wallpaper.model.LayerInfo.Effect", this, 4)
            .apply {
                addElement("content", false)
                addElement("rotationAngle", false)
                addElement("flipVertically", false)
                addElement("flipHorizontally", false)
            }


    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            LayerContent.serializer(), Int.serializer(), Boolean.serializer(), Boolean.serializer()
        )
    }

    override fun deserialize(decoder: Decoder): Effect {
        val descriptor = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        var content: LayerContent? = null
        var rotationAngle: Int = 0
        var flipVertically: Boolean = false
        var flipHorizontally: Boolean = false
        // Bit i records that element i arrived. A repeated element only sets the same bit again,
        // and for the Int and Boolean elements the later value overwrites the earlier one.
        var filled = 0b0
        loop@ while (true) {
            when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> {
                    content = compositeDecoder.decodeSerializableElement(
                        descriptor, index, LayerContent.serializer(), content
                    )
                    filled = filled or (0b1 shl index)
                }
                1 -> {
                    rotationAngle = compositeDecoder.decodeIntElement(descriptor, index)
                    filled = filled or (0b1 shl index)
                }
                2 -> {
                    flipVertically = compositeDecoder.decodeBooleanElement(descriptor, index)
                    filled = filled or (0b1 shl index)
                }
                3 -> {
                    flipHorizontally = compositeDecoder.decodeBooleanElement(descriptor, index)
                    filled = filled or (0b1 shl index)
                }
                else -> throw UnknownFieldException(index)
            }
        }

        compositeDecoder.endStructure(descriptor)
        // 0b1111 is the mask for all four indices. For example, a payload without flipHorizontally
        // leaves filled at 0b0111, so the check throws and the !! on content below is never hit on
        // incomplete input.
        if ((filled and 0b1111) != 0b1111) throwMissingFieldException(filled, 0b1111, descriptor)
        return Effect(
            content!!, rotationAngle, flipVertically, flipHorizontally
        )
    }

    override fun serialize(encoder: Encoder, value: Effect) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        composite.encodeSerializableElement(
            descriptor, 0, LayerContent.serializer(), value.content
        )
        // Elements are written in index order 0 to 3, the same order the descriptor declares them.
        composite.encodeIntElement(
            descriptor = descriptor,
            index = 1,
            value = value.rotationAngle
        )
        composite.encodeBooleanElement(descriptor, 2, value.flipVertically)
        composite.encodeBooleanElement(descriptor, 3, value.flipHorizontally)
        composite.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }
}

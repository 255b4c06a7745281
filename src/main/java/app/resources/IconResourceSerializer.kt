/*
 * A kotlinx serializer for ButtonShape, using the serial name shown, with a required Int id and an
 * optional Boolean isColoured. deserialize reads element indices until DECODE_DONE and records
 * which fields it has seen in a bitmask. A missing id throws MissingFieldException, while a
 * missing isColoured stays false. serialize always writes id, and writes isColoured only when it
 * is true or when the format asks for defaults.
 */
package app.resources

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object IconResourceSerializer :
    GeneratedSerializer<ButtonShape> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
            "com.parallax.resources.IconResource.Resource"
        ) {
            element<Int>(
                "id",
                isOptional = false
            )
            element<Boolean>(
                "isColoured",
                isOptional = true,
            ) }

    /**
     * The order matches the descriptor indices, with 0 for id and 1 for isColoured.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Int.serializer(),
        Boolean.serializer()
    )

    override fun typeParametersSerializers(): Array<KSerializer<*>> =
        emptyArray()

    override fun deserialize(decoder: Decoder): ButtonShape {
        val input = decoder.beginStructure(descriptor)
        // Bit 0x1 marks that id was read and bit 0x2 marks isColoured; only 0x1 is checked
        // afterwards.
        var bits = 0
        var id = 0
        // This stays the result when the input has no isColoured field.
        var isColoured = false
        var isLooping = true
        while (isLooping) {
            // Indices arrive in whatever order the format supplies them, and a repeated field
            // overwrites the earlier value.
            when (val index = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> {
                    isLooping = false
                }
                0 -> {
                    id = input.decodeIntElement(
                        descriptor = descriptor,
                        index = index
                    )
                    bits = bits or 0x1
                }
                1 -> {
                    isColoured = input.decodeBooleanElement(
                        descriptor = descriptor,
                        index = index
                    )
                    bits = bits or 0x2
                }
                else -> throw SerializationException("An unknown field for index $index")
            }
        }
        // The structure is closed only after the loop, so the decoder has consumed every element
        // before the required-field check runs.
        input.endStructure(descriptor)
        // "id" is required
        if ((bits and 0x1) == 0) {
            throw MissingFieldException("id", descriptor.serialName)
        }
        return ButtonShape(
            id, isColoured
        )
    }

    override fun serialize(
        encoder: Encoder,
        value: ButtonShape
    ) {
        val output = encoder.beginStructure(descriptor)
        output.encodeIntElement(
            index = 0,
            value = value.id,
            descriptor = descriptor
        )
        // false is the default, so it is omitted unless the format asks for defaults to be
        // encoded; for example, false with defaults off writes only id.
        if (output.shouldEncodeElementDefault(descriptor, 1) ||
            value.isColoured
        ) {
            output.encodeBooleanElement(
                index = 1,
                value = value.isColoured,
                descriptor = descriptor
            )
        }
        output.endStructure(descriptor)
    }
}

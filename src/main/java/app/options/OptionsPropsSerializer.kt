/*
 * Encodes and decodes OptionsProps as a structure with a single required element, "items", using
 * the list serializer held in OptionsProps' companion. Decoding walks the element indexes the
 * decoder reports, records each element seen in a bit mask, and passes that mask to OptionsProps'
 * secondary constructor, which throws a missing-field exception when bit 0 is unset. Encoding
 * always writes the one element between beginStructure and endStructure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package app.options

import app.navigation2.Item as OptionsSheetItem
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

internal object OptionsPropsSerializer : GeneratedSerializer<OptionsProps> {
    /**
     * The serial name given here, not the Kotlin class name, is what formats use for this
     * structure.
     */
    override val descriptor: PluginGeneratedSerialDescriptor =
        PluginGeneratedSerialDescriptor("com.parallax.options.OptionsSheet.Props", this, 1).apply {
            // False marks "items" as required rather than optional.
            addElement("items", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
        OptionsProps.childSerializers[0],
    )

    override fun deserialize(decoder: Decoder): OptionsProps {
        val dec: CompositeDecoder = decoder.beginStructure(descriptor)
        val childSerializers: Array<KSerializer<Any>> = OptionsProps.childSerializers
        var items: List<*>? = null
        var bitMask0 = 0
        var done = false
        while (!done) {
            // -1 means the decoder has no more elements; index 0 is "items"; any other index is
            // rejected.
            when (val elementIndex = dec.decodeElementIndex(descriptor)) {
                -1 -> done = true
                0 -> {
                    // The earlier value is passed back in, so a repeated "items" key is handed to
                    // the list serializer together with what was decoded before. Input with items
                    // gives bitMask0 = 1 and builds normally; empty input leaves 0 and the
                    // constructor throws.
                    items = dec.decodeSerializableElement(descriptor, 0, childSerializers[0], items) as List<*>?
                    bitMask0 = bitMask0 or (1 shl 0)
                }
                else -> throw UnknownFieldException(elementIndex)
            }
        }
        dec.endStructure(descriptor)
        @Suppress("UNCHECKED_CAST")
        return OptionsProps(
            seen1 = bitMask0,
            items = items as List<OptionsSheetItem>?
        )
    }

    /**
     * OptionsProps has no type parameters, so no serializers are needed for them.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

    override fun serialize(encoder: Encoder, value: OptionsProps) {
        val output: CompositeEncoder = encoder.beginStructure(descriptor)
        output.encodeSerializableElement(descriptor, 0, OptionsProps.childSerializers[0], value.items)
        output.endStructure(descriptor)
    }
}
